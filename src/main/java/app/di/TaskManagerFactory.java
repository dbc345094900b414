package app.di;

import static yf.f_2.d;

import sources.AdTargetingSource;
import sources.ConfigSource;
import sources.HistorySource;
import sources.TrackingSource;
import tasks.TaskManager;
import yf.c_2;
import yf.g_2;

/**
 * Wires four sources into the TaskModule to build a TaskManager. Each get() resolves all four
 * providers again and calls the module, so this class keeps no instance.
 */
public final class TaskManagerFactory implements c_2<TaskManager> {
  public final TaskModule module;
  public final g_2<ConfigSource> firstProvider;
  public final g_2<HistorySource> secondProvider;
  public final g_2<TrackingSource> thirdProvider;
  public final g_2<AdTargetingSource> fourthProvider;

  public TaskManagerFactory(TaskModule module, g_2<ConfigSource> firstProvider,
      g_2<HistorySource> secondProvider, g_2<TrackingSource> thirdProvider,
      g_2<AdTargetingSource> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static TaskManagerFactory create(TaskModule module, g_2<ConfigSource> firstProvider,
      g_2<HistorySource> secondProvider, g_2<TrackingSource> thirdProvider,
      g_2<AdTargetingSource> fourthProvider) {
    return new TaskManagerFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static TaskManager provideTaskManager(TaskModule instance, ConfigSource configSource,
      HistorySource historySource, TrackingSource trackingSource,
      AdTargetingSource adTargetingSource) {
    return d(instance.provideTaskManager(configSource, historySource, trackingSource,
        adTargetingSource));
  }

  @Override
  public TaskManager get() {
    // Java evaluates these arguments left to right, so the config, history, tracking and
    // ad-targeting providers always run in that order.
    return provideTaskManager(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
