package app.di;

import static yf.f_2.d;

import sync.SyncClient;
import yf.c_2;

/**
 * SyncClient needs no inputs. Every get() repeats the SyncModule call and keeps no client.
 */
public final class SyncClientFactory implements c_2<SyncClient> {
  public final SyncModule module;

  public SyncClientFactory(SyncModule module) {
    this.module = module;
  }

  public static SyncClientFactory create(SyncModule module) {
    return new SyncClientFactory(module);
  }

  public static SyncClient provideSyncClient(SyncModule instance) {
    return d(instance.provideSyncClient());
  }

  @Override
  public SyncClient get() {
    return provideSyncClient(module);
  }
}
