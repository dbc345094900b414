/*
 * Builds a StorageService through StorageModule from the StorageClient that storageClientProvider
 * supplies. It follows the same pattern as StorageDataSourceFactory, and the two share one client
 * only when the client provider returns the same instance to both.
 */
package app.di;

import dagger.internal.Preconditions;

import storage.StorageClient;
import storage.StorageService;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StorageServiceFactory implements Factory<StorageService> {
  public final StorageModule module;
  public final Provider<StorageClient> storageClientProvider;

  public StorageServiceFactory(StorageModule module, Provider<StorageClient> storageClientProvider) {
    this.module = module;
    this.storageClientProvider = storageClientProvider;
  }

  public static StorageServiceFactory create(StorageModule module,
      Provider<StorageClient> storageClientProvider) {
    return new StorageServiceFactory(module, storageClientProvider);
  }

  /**
   * A null service from the module is turned into a NullPointerException.
   */
  public static StorageService provideStorageService(StorageModule instance,
      StorageClient storageClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideStorageService(storageClient));
  }

  @Override
  public StorageService get() {
    return provideStorageService(module, storageClientProvider.get());
  }
}
