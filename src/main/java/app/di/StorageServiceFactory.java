package app.di;

import static yf.f_2.d;

import storage.StorageClient;
import storage.StorageService;
import yf.c_2;
import yf.g_2;

/**
 * Builds a StorageService on top of the StorageClient provider's value. Each get() resolves that
 * provider first, then calls the module, and no result is kept here.
 */
public final class StorageServiceFactory implements c_2<StorageService> {
  public final StorageModule module;
  public final g_2<StorageClient> firstProvider;

  public StorageServiceFactory(StorageModule module, g_2<StorageClient> firstProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
  }

  public static StorageServiceFactory create(StorageModule module,
      g_2<StorageClient> firstProvider) {
    return new StorageServiceFactory(module, firstProvider);
  }

  public static StorageService provideStorageService(StorageModule instance,
      StorageClient storageClient) {
    return d(instance.provideStorageService(storageClient));
  }

  @Override
  public StorageService get() {
    return provideStorageService(module, firstProvider.get());
  }
}
