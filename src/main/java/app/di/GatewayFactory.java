package app.di;

import static yf.f_2.d;

import remote.Gateway;
import session.UserSession;
import settings.Settings;
import yf.c_2;
import yf.g_2;

/**
 * Builds a Gateway from the session and settings providers. Every get() resolves both again,
 * session first by Java's left-to-right argument order, and nothing is kept between calls.
 */
public final class GatewayFactory implements c_2<Gateway> {
  public final RepositoryModule module;
  public final g_2<UserSession> firstProvider;
  public final g_2<Settings> secondProvider;

  public GatewayFactory(RepositoryModule module, g_2<UserSession> firstProvider,
      g_2<Settings> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static GatewayFactory create(RepositoryModule module, g_2<UserSession> firstProvider,
      g_2<Settings> secondProvider) {
    return new GatewayFactory(module, firstProvider, secondProvider);
  }

  public static Gateway provideGateway(RepositoryModule instance, UserSession userSession,
      Settings settings) {
    return d(instance.provideGateway(userSession, settings));
  }

  @Override
  public Gateway get() {
    return provideGateway(module, firstProvider.get(), secondProvider.get());
  }
}
