package app.di;

import dagger.internal.Preconditions;

import sync.SyncClient;
import sync.SyncService;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Builds a SyncService from the SyncClient provider's value. Each get() resolves the provider and
 * calls the SyncModule again, storing nothing.
 */
public final class SyncServiceFactory implements Factory<SyncService> {
  public final SyncModule module;
  public final Provider<SyncClient> firstProvider;

  public SyncServiceFactory(SyncModule module, Provider<SyncClient> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SyncServiceFactory create(SyncModule module, Provider<SyncClient> firstProvider) {
    return new SyncServiceFactory(module, firstProvider);
  }

  public static SyncService provideSyncService(SyncModule instance, SyncClient syncClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncService(syncClient));
  }

  @Override
  public SyncService get() {
    return provideSyncService(module, firstProvider.get());
  }
}
