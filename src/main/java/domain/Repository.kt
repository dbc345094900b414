package domain

import api.ApiService
import data.DataMapper
import data.LocalSource
import data.RemoteSource
import data.WorkScheduler
import prefs.Preferences

/** The marks, schedule and timetable repositories: each keeps the parts it is built from. */
class Repository(
    val cache: ApiService,
    val remoteSource: RemoteSource,
    val localSource: LocalSource,
    val scheduler: WorkScheduler,
    val mapper: DataMapper?,
    val network: Preferences?
)
