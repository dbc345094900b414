/*
 * Supplies a WorkScheduler from RepositoryModule.dispatcher, which needs no inputs, so only the
 * module is held. ExecutorProvider and SchedulerProvider yield the same WorkScheduler type from
 * other module methods; a null result throws here.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.WorkScheduler;

public final class DispatcherProvider implements Factory<WorkScheduler> {
  public final RepositoryModule module;

  public DispatcherProvider(RepositoryModule module) {
    this.module = module;
  }

  public static DispatcherProvider create(RepositoryModule module) {
    return new DispatcherProvider(module);
  }

  public static WorkScheduler provideDispatcher(RepositoryModule module) {
    return Preconditions.checkNotNullFromProvides(module.dispatcher());
  }

  @Override
  public WorkScheduler get() {
    return provideDispatcher(module);
  }
}
