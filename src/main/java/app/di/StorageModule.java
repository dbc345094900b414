/*
 * Creates a storage client, plus a data source and a service over it. The component memoizes the
 * client so that the other two share it.
 */
package app.di;

import data.StorageDataSource;
import storage.StorageClient;
import storage.StorageService;

public class StorageModule {
  public StorageClient provideStorageClient() {
    return new StorageClient();
  }

  public StorageDataSource provideStorageDataSource(StorageClient storageClient) {
    return new StorageDataSource(storageClient);
  }

  public StorageService provideStorageService(StorageClient storageClient) {
    return new StorageService(storageClient);
  }
}
