package app.di;

import static yf.f_2.d;

import config.AppConfig;
import yf.c_2;

/**
 * Depends only on the AppModule. Each get() asks it again for the AppConfig, and nothing is cached
 * here.
 */
public final class AppConfigFactory implements c_2<AppConfig> {
  public final AppModule module;

  public AppConfigFactory(AppModule module) {
    this.module = module;
  }

  public static AppConfigFactory create(AppModule module) {
    return new AppConfigFactory(module);
  }

  public static AppConfig provideAppConfig(AppModule instance) {
    return d(instance.provideAppConfig());
  }

  @Override
  public AppConfig get() {
    return provideAppConfig(module);
  }
}
