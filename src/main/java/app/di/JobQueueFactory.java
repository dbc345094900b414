/*
 * Supplies the JobQueue from SyncModule, which needs no inputs. Each get() calls provideJobQueue
 * again, and a null queue produces a NullPointerException instead of being returned.
 */
package app.di;

import dagger.internal.Preconditions;

import jobs.JobQueue;
import dagger.internal.Factory;

public final class JobQueueFactory implements Factory<JobQueue> {
  public final SyncModule module;

  public JobQueueFactory(SyncModule module) {
    this.module = module;
  }

  public static JobQueueFactory create(SyncModule module) {
    return new JobQueueFactory(module);
  }

  public static JobQueue provideJobQueue(SyncModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobQueue());
  }

  @Override
  public JobQueue get() {
    return provideJobQueue(module);
  }
}
