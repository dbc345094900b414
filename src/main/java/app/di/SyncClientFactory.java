/*
 * Supplies the SyncClient from SyncModule with no inputs. SyncRepositoryFactory and
 * SyncServiceFactory both take a SyncClient provider, and a null client raises
 * NullPointerException here.
 */
package app.di;

import dagger.internal.Preconditions;

import sync.SyncClient;
import dagger.internal.Factory;

public final class SyncClientFactory implements Factory<SyncClient> {
  public final SyncModule module;

  public SyncClientFactory(SyncModule module) {
    this.module = module;
  }

  public static SyncClientFactory create(SyncModule module) {
    return new SyncClientFactory(module);
  }

  public static SyncClient provideSyncClient(SyncModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSyncClient());
  }

  @Override
  public SyncClient get() {
    return provideSyncClient(module);
  }
}
