/*
 * Supplies Settings from CoreModule.settings, which takes no inputs, so only that module is held.
 * Each get() calls the module again, and a null result throws a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import settings.Settings;

public final class SettingsProvider implements Factory<Settings> {
  public final CoreModule coreModule;

  public SettingsProvider(CoreModule coreModule) {
    this.coreModule = coreModule;
  }

  public static SettingsProvider create(CoreModule coreModule) {
    return new SettingsProvider(coreModule);
  }

  public static Settings provideSettings(CoreModule coreModule) {
    return Preconditions.checkNotNullFromProvides(coreModule.settings());
  }

  @Override
  public Settings get() {
    return provideSettings(coreModule);
  }
}
