/*
 * Builds a Gateway from the current UserSession and Settings through
 * RepositoryModule.provideGateway. On each get() the session provider is read before the settings
 * provider, matching the argument order, and both values are passed on unchanged.
 */
package app.di;

import dagger.internal.Preconditions;

import remote.Gateway;
import session.UserSession;
import settings.Settings;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GatewayFactory implements Factory<Gateway> {
  public final RepositoryModule module;
  public final Provider<UserSession> userSessionProvider;
  public final Provider<Settings> settingsProvider;

  public GatewayFactory(RepositoryModule module, Provider<UserSession> userSessionProvider,
      Provider<Settings> settingsProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
    this.settingsProvider = settingsProvider;
  }

  public static GatewayFactory create(RepositoryModule module, Provider<UserSession> userSessionProvider,
      Provider<Settings> settingsProvider) {
    return new GatewayFactory(module, userSessionProvider, settingsProvider);
  }

  /**
   * The module's result is checked for null. A null Gateway raises NullPointerException here
   * instead of reaching the caller.
   */
  public static Gateway provideGateway(RepositoryModule instance, UserSession userSession,
      Settings settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideGateway(userSession, settings));
  }

  @Override
  public Gateway get() {
    return provideGateway(module, userSessionProvider.get(), settingsProvider.get());
  }
}
