/*
 * Builds a SyncService through SyncModule from the SyncClient that syncClientProvider supplies.
 * Each get() resolves the client again and passes it on, nothing is cached here, and a null
 * service raises NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import sync.SyncClient;
import sync.SyncService;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncServiceFactory implements Factory<SyncService> {
  public final SyncModule module;
  public final Provider<SyncClient> syncClientProvider;

  public SyncServiceFactory(SyncModule module, Provider<SyncClient> syncClientProvider) {
    this.module = module;
    this.syncClientProvider = syncClientProvider;
  }

  public static SyncServiceFactory create(SyncModule module, Provider<SyncClient> syncClientProvider) {
    return new SyncServiceFactory(module, syncClientProvider);
  }

  /**
   * Static form for callers that already hold a SyncClient.
   */
  public static SyncService provideSyncService(SyncModule instance, SyncClient syncClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncService(syncClient));
  }

  @Override
  public SyncService get() {
    return provideSyncService(module, syncClientProvider.get());
  }
}
