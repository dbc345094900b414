/*
 * Supplies a WorkScheduler from RepositoryModule.scheduler, needing only the module.
 * DispatcherProvider and ExecutorProvider produce the same WorkScheduler type from other module
 * methods; a null result throws a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.WorkScheduler;

public final class SchedulerProvider implements Factory<WorkScheduler> {
  public final RepositoryModule module;

  public SchedulerProvider(RepositoryModule module) {
    this.module = module;
  }

  public static SchedulerProvider create(RepositoryModule module) {
    return new SchedulerProvider(module);
  }

  public static WorkScheduler provideScheduler(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.scheduler());
  }

  @Override
  public WorkScheduler get() {
    return provideScheduler(module);
  }
}
