package app.di;

import dagger.internal.Preconditions;

import remote.Gateway;
import session.UserSession;
import settings.Settings;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a Gateway from the session and settings providers. Every get() resolves both again,
 * session first by Java's left-to-right argument order, and nothing is kept between calls.
 */
public final class GatewayFactory implements Factory<Gateway> {
  public final RepositoryModule module;
  public final Provider<UserSession> firstProvider;
  public final Provider<Settings> secondProvider;

  public GatewayFactory(RepositoryModule module, Provider<UserSession> firstProvider,
      Provider<Settings> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static GatewayFactory create(RepositoryModule module, Provider<UserSession> firstProvider,
      Provider<Settings> secondProvider) {
    return new GatewayFactory(module, firstProvider, secondProvider);
  }

  public static Gateway provideGateway(RepositoryModule instance, UserSession userSession,
      Settings settings) {
    return Preconditions.checkNotNullFromProvides(instance.provideGateway(userSession, settings));
  }

  @Override
  public Gateway get() {
    return provideGateway(module, firstProvider.get(), secondProvider.get());
  }
}
