/*
 * Supplies AppConfig from AppModule with no other inputs. Each get() calls provideAppConfig again,
 * and a null result raises NullPointerException instead of being returned.
 */
package app.di;

import dagger.internal.Preconditions;

import config.AppConfig;
import dagger.internal.Factory;

public final class AppConfigFactory implements Factory<AppConfig> {
  public final AppModule module;

  public AppConfigFactory(AppModule module) {
    this.module = module;
  }

  public static AppConfigFactory create(AppModule module) {
    return new AppConfigFactory(module);
  }

  public static AppConfig provideAppConfig(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppConfig());
  }

  @Override
  public AppConfig get() {
    return provideAppConfig(module);
  }
}
