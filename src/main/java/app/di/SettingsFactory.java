package app.di;

import static yf.f_2.d;

import settings.Settings;
import yf.c_2;

/**
 * Settings come straight from CoreModule with no inputs, and each get() repeats the module call.
 */
public final class SettingsFactory implements c_2<Settings> {
  public final CoreModule module;

  public SettingsFactory(CoreModule module) {
    this.module = module;
  }

  public static SettingsFactory create(CoreModule module) {
    return new SettingsFactory(module);
  }

  public static Settings provideSettings(CoreModule instance) {
    return d(instance.provideSettings());
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }
}
