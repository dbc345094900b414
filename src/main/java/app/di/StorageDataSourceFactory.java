package app.di;

import static yf.f_2.d;

import data.StorageDataSource;
import storage.StorageClient;
import yf.c_2;
import yf.g_2;

/**
 * Turns the StorageClient provider's value into a StorageDataSource through the StorageModule. The
 * provider and the module both run on every get(), so no data source is cached in this class.
 */
public final class StorageDataSourceFactory implements c_2<StorageDataSource> {
  public final StorageModule module;
  public final g_2<StorageClient> firstProvider;

  public StorageDataSourceFactory(StorageModule module, g_2<StorageClient> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static StorageDataSourceFactory create(StorageModule module,
      g_2<StorageClient> firstProvider) {
    return new StorageDataSourceFactory(module, firstProvider);
  }

  public static StorageDataSource provideStorageDataSource(StorageModule instance,
      StorageClient storageClient) {
    return d(instance.provideStorageDataSource(storageClient));
  }

  @Override
  public StorageDataSource get() {
    return provideStorageDataSource(module, firstProvider.get());
  }
}
