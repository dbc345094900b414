/*
 * Supplies Preferences by passing the SettingsStorage from settingsProvider to
 * RepositoryModule.preferences. ScheduleRepositoryProvider takes a Provider<Preferences>, so its
 * network argument comes from this type. A null result from the module throws a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import prefs.Preferences;
import storage.SettingsStorage;

public final class PreferencesProvider implements Factory<Preferences> {
  public final RepositoryModule module;

  public final Provider<SettingsStorage> settingsProvider;

  public PreferencesProvider(RepositoryModule module, Provider<SettingsStorage> settingsProvider) {
    this.module = module;
    this.settingsProvider = settingsProvider;
  }

  public static PreferencesProvider create(RepositoryModule module,
      Provider<SettingsStorage> settingsProvider) {
    return new PreferencesProvider(module, settingsProvider);
  }

  public static Preferences providePreferences(RepositoryModule module, SettingsStorage settings) {
    return Preconditions.checkNotNullFromProvides(module.preferences(settings));
  }

  @Override
  public Preferences get() {
    // The settings storage is fetched on each call rather than at construction.
    return providePreferences(module, settingsProvider.get());
  }
}
