/*
 * Wraps a StorageClient in a StorageDataSource through StorageModule. get() first fetches the
 * client from storageClientProvider, then passes it to provideStorageDataSource, whose result must
 * be non-null or a NullPointerException is thrown.
 */
package app.di;

import dagger.internal.Preconditions;

import data.StorageDataSource;
import storage.StorageClient;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StorageDataSourceFactory implements Factory<StorageDataSource> {
  public final StorageModule module;
  public final Provider<StorageClient> storageClientProvider;

  public StorageDataSourceFactory(StorageModule module, Provider<StorageClient> storageClientProvider) {
    this.module = module;
    this.storageClientProvider = storageClientProvider;
  }

  public static StorageDataSourceFactory create(StorageModule module,
      Provider<StorageClient> storageClientProvider) {
    return new StorageDataSourceFactory(module, storageClientProvider);
  }

  /**
   * Takes a client that is already resolved, so a caller can supply one without going through a
   * provider.
   */
  public static StorageDataSource provideStorageDataSource(StorageModule instance,
      StorageClient storageClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageDataSource(storageClient));
  }

  @Override
  public StorageDataSource get() {
    return provideStorageDataSource(module, storageClientProvider.get());
  }
}
