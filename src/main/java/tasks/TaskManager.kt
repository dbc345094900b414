/*
 * TaskManager only holds the config, history, tracking and ad targeting sources it is given.
 */
package tasks

import sources.AdTargetingSource
import sources.ConfigSource
import sources.HistorySource
import sources.TrackingSource

class TaskManager(
    val configSource: ConfigSource,
    val historySource: HistorySource,
    val trackingSource: TrackingSource,
    val adTargetingSource: AdTargetingSource
)
