/*
 * Builds a LocalSource from a UserSession and a Store through RepositoryModule.syncRepository. The
 * repository factories in this package take a Provider<LocalSource>, so their local source has the
 * type produced here, while its UserSession input has the type ProfileMapperProvider yields.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import data.LocalSource;
import session.UserSession;
import store.Store;

public final class SyncRepositoryProvider implements Factory<LocalSource> {
  public final RepositoryModule module;

  public final Provider<UserSession> userSessionProvider;

  public final Provider<Store> storeProvider;

  public SyncRepositoryProvider(RepositoryModule module,
      Provider<UserSession> userSessionProvider,
      Provider<Store> storeProvider) {
    this.module = module;
    this.userSessionProvider = userSessionProvider;
    this.storeProvider = storeProvider;
  }

  public static SyncRepositoryProvider create(RepositoryModule module,
      Provider<UserSession> userSessionProvider, Provider<Store> storeProvider) {
    return new SyncRepositoryProvider(module, userSessionProvider, storeProvider);
  }

  public static LocalSource provideSyncRepository(RepositoryModule module,
      UserSession userSession, Store store) {
    // checkNotNullFromProvides turns a null from syncRepository into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.syncRepository(userSession, store));
  }

  @Override
  public LocalSource get() {
    // The session is passed before the store, matching provideSyncRepository; both are resolved on
    // every call.
    return provideSyncRepository(module, userSessionProvider.get(), storeProvider.get());
  }
}
