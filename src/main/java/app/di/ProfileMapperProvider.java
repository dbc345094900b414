/*
 * Builds a UserSession from a ProfileSource and a SettingsStorage through
 * RepositoryModule.profileMapper. SyncRepositoryProvider takes a Provider<UserSession>, so the
 * session it passes on is of the type produced here. Both inputs are resolved inside get() when a
 * session is requested.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import profile.ProfileSource;
import session.UserSession;
import storage.SettingsStorage;

public final class ProfileMapperProvider implements Factory<UserSession> {
  public final RepositoryModule module;

  public final Provider<ProfileSource> sourceProvider;

  public final Provider<SettingsStorage> settingsProvider;

  public ProfileMapperProvider(RepositoryModule module, Provider<ProfileSource> sourceProvider,
      Provider<SettingsStorage> settingsProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ProfileMapperProvider create(RepositoryModule module,
      Provider<ProfileSource> sourceProvider, Provider<SettingsStorage> settingsProvider) {
    return new ProfileMapperProvider(module, sourceProvider, settingsProvider);
  }

  public static UserSession provideProfileMapper(RepositoryModule module, ProfileSource source,
      SettingsStorage settings) {
    // A null return from profileMapper is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.profileMapper(source, settings));
  }

  @Override
  public UserSession get() {
    // The source comes before the settings, matching provideProfileMapper; nothing is cached
    // between calls.
    return provideProfileMapper(module, sourceProvider.get(), settingsProvider.get());
  }
}
