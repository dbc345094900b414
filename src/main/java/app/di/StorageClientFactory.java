/*
 * Supplies the StorageClient from StorageModule with no dependencies. StorageDataSourceFactory and
 * StorageServiceFactory each take a StorageClient provider, and a null client from the module
 * raises NullPointerException here.
 */
package app.di;

import dagger.internal.Preconditions;

import storage.StorageClient;
import dagger.internal.Factory;

public final class StorageClientFactory implements Factory<StorageClient> {
  public final StorageModule module;

  public StorageClientFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageClientFactory create(StorageModule module) {
    return new StorageClientFactory(module);
  }

  public static StorageClient provideStorageClient(StorageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageClient());
  }

  @Override
  public StorageClient get() {
    return provideStorageClient(module);
  }
}
