/*
 * Declares the data-layer contracts the app's repositories implement, with RxJava 2 return types
 * for the asynchronous calls. It also declares UserSchoolsSource, which adapts
 * UserSchoolsRepository to SchoolsRepository using the signed-in user's id.
 * NotificationRepository.notifyUnread defaults to one decrement of the type's count.
 */
package ta

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Maybe
import io.reactivex.Single
import la.AnnouncementPage
import la.EntityType
import la.Notification
import la.NotificationChange
import la.SchoolModel
import la.SchoolsEntity
import la.Student
import la.UploadFileResponseEntity
import java.io.InputStream

interface AuthRepository {
    fun login(url: String): Completable
}

interface FileUploadRepository {
    /**
     * onProgressCallback receives the bytes sent so far; in DataLayerTest the last report for a
     * 20,000-byte file is 20000.
     */
    fun upload(
        link: String,
        inputStream: InputStream,
        extension: String,
        fileName: String,
        onProgressCallback: (Long) -> Unit
    ): Single<UploadFileResponseEntity>

    fun download(link: String): Completable
}

interface StudentRepository {
    /**
     * Empty when no stored student matches; in DataLayerTest a stored student without a phone also
     * comes back empty.
     */
    fun getStudent(studentId: String): Maybe<Student>
    fun getStudents(): Observable<List<Student>>
}

interface UserGroupRepository {
    fun getUserGroups(): Single<AnnouncementPage>
}

interface DiaryLoader {
    /**
     * days is a range such as 20240902-20240910; when the backend fails, the stored lessons in
     * that range come back with the error set.
     */
    fun loadDiary(studentId: String, days: String): Single<AnnouncementPage>
}

interface ItemStore {
    fun replaceItems(map: List<Any>): Completable
    fun loadItems(): Single<List<Any>>
    fun clearItems(): Completable
}

/** Unread counts per type; also `repository.NotificationRepository`. */
interface NotificationRepository {
    fun decrement(notificationType: EntityType)
    fun setCount(notificationType: EntityType, count: Int)
    /**
     * Each emission carries the type's new total; for example, two increments and then a decrement
     * of ANNOUNCEMENT give 1, 2, 1.
     */
    fun observeAll(): Observable<NotificationChange>
    fun increment(notification: Notification)
    fun getAllNotifications(): Observable<Notification>

    /** A stored item of this type was still unread and has just been read: one fewer unread. */
    fun notifyUnread(type: EntityType) = decrement(type)
}

interface SchoolSearchSource {
    fun searchSchools(searchString: String): Single<List<SchoolModel>>
}

interface SchoolsRepository {
    fun getSchools(): Completable
    fun selectedSchoolId(): Single<SchoolsEntity>
    fun saveSchool(schoolId: String): Completable
}

interface UserSchoolsRepository {
    fun syncUserSchools(userID: String): Completable
    fun loadSchools(): Single<SchoolsEntity>
    fun selectSchool(schoolID: String): Completable

    data class SavedState(val schoolId: String)
}

/** The signed-in user's schools (through UserSchoolRepository) as AuthRepository asks for them. */
class UserSchoolsSource(
    private val schools: UserSchoolsRepository,
    private val userSession: session.UserSession
) : SchoolsRepository {
    /**
     * A missing session or user id passes an empty string to the sync.
     */
    override fun getSchools() = schools.syncUserSchools(userSession.currentSession()?.userId.orEmpty())
    /**
     * Returns every loaded school; the chosen one is the item with isSelected set.
     */
    override fun selectedSchoolId() = schools.loadSchools()
    override fun saveSchool(schoolId: String) = schools.selectSchool(schoolId)
}
