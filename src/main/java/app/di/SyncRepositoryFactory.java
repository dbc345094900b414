package app.di;

import static yf.f_2.d;

import sync.SyncClient;
import sync.SyncRepository;
import yf.c_2;
import yf.g_2;

/**
 * Builds a SyncRepository from the SyncClient provider's value. Every get() repeats both the
 * provider lookup and the SyncModule call, with nothing stored here.
 */
public final class SyncRepositoryFactory implements c_2<SyncRepository> {
  public final SyncModule module;
  public final g_2<SyncClient> firstProvider;

  public SyncRepositoryFactory(SyncModule module, g_2<SyncClient> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static SyncRepositoryFactory create(SyncModule module,
      g_2<SyncClient> firstProvider) {
    return new SyncRepositoryFactory(module, firstProvider);
  }

  public static SyncRepository provideSyncRepository(SyncModule instance,
      SyncClient syncClient) {
    return d(instance.provideSyncRepository(syncClient));
  }

  @Override
  public SyncRepository get() {
    return provideSyncRepository(module, firstProvider.get());
  }
}
