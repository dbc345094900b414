/*
 * Supplies Settings from CoreModule without other inputs. Each get() calls provideSettings again
 * and turns a null result into a NullPointerException rather than returning it.
 */
package app.di;

import dagger.internal.Preconditions;

import settings.Settings;
import dagger.internal.Factory;

public final class SettingsFactory implements Factory<Settings> {
  public final CoreModule module;

  public SettingsFactory(CoreModule module) {
    this.module = module;
  }

  public static SettingsFactory create(CoreModule module) {
    return new SettingsFactory(module);
  }

  public static Settings provideSettings(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettings());
  }

  @Override
  public Settings get() {
    return provideSettings(module);
  }
}
