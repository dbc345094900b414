package app.di;

import static yf.f_2.d;

import sync.SyncClient;
import sync.SyncService;
import yf.c_2;
import yf.g_2;

/**
 * Builds a SyncService from the SyncClient provider's value. Each get() resolves the provider and
 * calls the SyncModule again, storing nothing.
 */
public final class SyncServiceFactory implements c_2<SyncService> {
  public final SyncModule module;
  public final g_2<SyncClient> firstProvider;

  public SyncServiceFactory(SyncModule module, g_2<SyncClient> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SyncServiceFactory create(SyncModule module, g_2<SyncClient> firstProvider) {
    return new SyncServiceFactory(module, firstProvider);
  }

  public static SyncService provideSyncService(SyncModule instance, SyncClient syncClient) {
    return d(instance.provideSyncService(syncClient));
  }

  @Override
  public SyncService get() {
    return provideSyncService(module, firstProvider.get());
  }
}
