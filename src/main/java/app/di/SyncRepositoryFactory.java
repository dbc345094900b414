/*
 * Builds a SyncRepository through SyncModule from the SyncClient that syncClientProvider gives.
 * The client is fetched on every get() before the module runs, so a failure in obtaining the
 * client surfaces before provideSyncRepository is called.
 */
package app.di;

import dagger.internal.Preconditions;

import sync.SyncClient;
import sync.SyncRepository;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncRepositoryFactory implements Factory<SyncRepository> {
  public final SyncModule module;
  public final Provider<SyncClient> syncClientProvider;

  public SyncRepositoryFactory(SyncModule module, Provider<SyncClient> syncClientProvider) {
    this.module = module;
    this.syncClientProvider = syncClientProvider;
  }

  public static SyncRepositoryFactory create(SyncModule module,
      Provider<SyncClient> syncClientProvider) {
    return new SyncRepositoryFactory(module, syncClientProvider);
  }

  /**
   * A null repository from the module raises NullPointerException.
   */
  public static SyncRepository provideSyncRepository(SyncModule instance,
      SyncClient syncClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncRepository(syncClient));
  }

  @Override
  public SyncRepository get() {
    return provideSyncRepository(module, syncClientProvider.get());
  }
}
