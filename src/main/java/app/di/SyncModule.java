/*
 * Creates the job queue and a sync client, with a sync repository and a sync service built over
 * that client. The component memoizes the queue and the client.
 */
package app.di;

import jobs.JobQueue;
import sync.SyncClient;
import sync.SyncRepository;
import sync.SyncService;

public class SyncModule {
  public JobQueue provideJobQueue() {
    return new JobQueue();
  }

  public SyncClient provideSyncClient() {
    return new SyncClient();
  }

  public SyncRepository provideSyncRepository(SyncClient syncClient) {
    return new SyncRepository(syncClient);
  }

  public SyncService provideSyncService(SyncClient syncClient) {
    return new SyncService(syncClient);
  }
}
