/*
 * Builds the task manager from its four sources. The component supplies the ad-targeting source
 * through a method reference.
 */
package app.di;

import sources.AdTargetingSource;
import sources.ConfigSource;
import sources.HistorySource;
import sources.TrackingSource;
import tasks.TaskManager;

public class TaskModule {
  public TaskManager provideTaskManager(ConfigSource configSource, HistorySource historySource,
      TrackingSource trackingSource, AdTargetingSource adTargetingSource) {
    return new TaskManager(configSource, historySource, trackingSource, adTargetingSource);
  }
}
