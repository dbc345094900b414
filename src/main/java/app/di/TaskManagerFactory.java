package app.di;

import dagger.internal.Preconditions;

import sources.AdTargetingSource;
import sources.ConfigSource;
import sources.HistorySource;
import sources.TrackingSource;
import tasks.TaskManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Wires four sources into the TaskModule to build a TaskManager. Each get() resolves all four
 * providers again and calls the module, so this class keeps no instance.
 */
public final class TaskManagerFactory implements Factory<TaskManager> {
  public final TaskModule module;
  public final Provider<ConfigSource> firstProvider;
  public final Provider<HistorySource> secondProvider;
  public final Provider<TrackingSource> thirdProvider;
  public final Provider<AdTargetingSource> fourthProvider;

  public TaskManagerFactory(TaskModule module, Provider<ConfigSource> firstProvider,
      Provider<HistorySource> secondProvider, Provider<TrackingSource> thirdProvider,
      Provider<AdTargetingSource> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static TaskManagerFactory create(TaskModule module, Provider<ConfigSource> firstProvider,
      Provider<HistorySource> secondProvider, Provider<TrackingSource> thirdProvider,
      Provider<AdTargetingSource> fourthProvider) {
    return new TaskManagerFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static TaskManager provideTaskManager(TaskModule instance, ConfigSource configSource,
      HistorySource historySource, TrackingSource trackingSource,
      AdTargetingSource adTargetingSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskManager(configSource, historySource, trackingSource,
        adTargetingSource));
  }

  @Override
  public TaskManager get() {
    // Java evaluates these arguments left to right, so the config, history, tracking and
    // ad-targeting providers always run in that order.
    return provideTaskManager(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
