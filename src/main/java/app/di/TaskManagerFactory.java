/*
 * Assembles a TaskManager through TaskModule.provideTaskManager from four sources: config,
 * history, tracking and ad targeting. get() resolves all four providers on every call, in that
 * order because Java evaluates arguments left to right. It then passes them to the module and
 * rejects a null result with NullPointerException.
 */
package app.di;

import dagger.internal.Preconditions;

import sources.AdTargetingSource;
import sources.ConfigSource;
import sources.HistorySource;
import sources.TrackingSource;
import tasks.TaskManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TaskManagerFactory implements Factory<TaskManager> {
  public final TaskModule module;
  public final Provider<ConfigSource> configSourceProvider;
  public final Provider<HistorySource> historySourceProvider;
  public final Provider<TrackingSource> trackingSourceProvider;
  public final Provider<AdTargetingSource> adTargetingSourceProvider;

  /**
   * The four providers are stored as given and none is read until get(), so building the factory
   * does not touch the sources.
   */
  public TaskManagerFactory(TaskModule module,
      Provider<ConfigSource> configSourceProvider, Provider<HistorySource> historySourceProvider,
      Provider<TrackingSource> trackingSourceProvider,
      Provider<AdTargetingSource> adTargetingSourceProvider) {
    this.module = module;
    this.configSourceProvider = configSourceProvider;
    this.historySourceProvider = historySourceProvider;
    this.trackingSourceProvider = trackingSourceProvider;
    this.adTargetingSourceProvider = adTargetingSourceProvider;
  }

  public static TaskManagerFactory create(TaskModule module,
      Provider<ConfigSource> configSourceProvider, Provider<HistorySource> historySourceProvider,
      Provider<TrackingSource> trackingSourceProvider,
      Provider<AdTargetingSource> adTargetingSourceProvider) {
    return new TaskManagerFactory(module, configSourceProvider, historySourceProvider,
        trackingSourceProvider, adTargetingSourceProvider);
  }

  /**
   * Arguments reach the module in the order they arrive. Each has a distinct type, so a call with
   * misordered arguments fails to compile.
   */
  public static TaskManager provideTaskManager(TaskModule instance, ConfigSource configSource,
      HistorySource historySource, TrackingSource trackingSource,
      AdTargetingSource adTargetingSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideTaskManager(configSource, historySource, trackingSource,
        adTargetingSource));
  }

  @Override
  public TaskManager get() {
    // If a provider throws, the call stops before the later providers are read or the module runs.
    return provideTaskManager(module, configSourceProvider.get(), historySourceProvider.get(),
        trackingSourceProvider.get(), adTargetingSourceProvider.get());
  }
}
