package app.di;

import static yf.f_2.d;

import storage.StorageClient;
import yf.c_2;

/**
 * StorageClient needs no inputs here. Every get() repeats the StorageModule call, so whether
 * clients are shared is up to the module.
 */
public final class StorageClientFactory implements c_2<StorageClient> {
  public final StorageModule module;

  public StorageClientFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageClientFactory create(StorageModule module) {
    return new StorageClientFactory(module);
  }

  public static StorageClient provideStorageClient(StorageModule instance) {
    return d(instance.provideStorageClient());
  }

  @Override
  public StorageClient get() {
    return provideStorageClient(module);
  }
}
