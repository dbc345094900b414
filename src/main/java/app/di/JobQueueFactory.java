package app.di;

import static yf.f_2.d;

import jobs.JobQueue;
import yf.c_2;

/**
 * Takes only the SyncModule. Every get() calls provideJobQueue again rather than keeping a queue.
 */
public final class JobQueueFactory implements c_2<JobQueue> {
  public final SyncModule module;

  public JobQueueFactory(SyncModule module) {
    this.module = module;
  }

  public static JobQueueFactory create(SyncModule module) {
    return new JobQueueFactory(module);
  }

  public static JobQueue provideJobQueue(SyncModule instance) {
    return d(instance.provideJobQueue());
  }

  @Override
  public JobQueue get() {
    return provideJobQueue(module);
  }
}
