package data

import domain.Repository
import session.UserSession
import source.DataSource
import storage.StorageClient
import store.Store

// Types the app.di modules hand out; nothing calls members on them.

class DataMapper

class RemoteSource

class WorkScheduler

class LocalSource(val userSession: UserSession, val store: Store)

class StorageDataSource(val storageClient: StorageClient)

class AttendanceMapper(val scheduleRepository: Repository, val source: DataSource)

class GradeMapper(val scheduleRepository: Repository, val source: DataSource)

/** The lesson mapper that LessonMapperProvider hands out. */
class AnnouncementApi(val scheduleRepository: Repository, val source: DataSource)
