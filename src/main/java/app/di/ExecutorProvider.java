/*
 * Supplies a WorkScheduler from RepositoryModule.executor, needing only the module.
 * DispatcherProvider and SchedulerProvider produce the same WorkScheduler type from other module
 * methods; a null return throws a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.WorkScheduler;

public final class ExecutorProvider implements Factory<WorkScheduler> {
  public final RepositoryModule module;

  public ExecutorProvider(RepositoryModule module) {
    this.module = module;
  }

  public static ExecutorProvider create(RepositoryModule module) {
    return new ExecutorProvider(module);
  }

  public static WorkScheduler provideExecutor(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.executor());
  }

  @Override
  public WorkScheduler get() {
    return provideExecutor(module);
  }
}
