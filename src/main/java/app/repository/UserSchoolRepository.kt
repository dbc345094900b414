/*
 * Keeps the user's list of school vendors and the current school choice. Syncing fetches the
 * vendors with the session token, stores them, and sets the selected id. Loading maps the stored
 * rows using that id. Selecting a school persists the id, resolves the school, updates the session
 * and the logger, and then clears database caches. The selected id lives only in memory, while
 * savedState keeps it across restarts and is read back during sync.
 */
package app.repository

import ca.SchoolMapper
import com.google.gson.Gson
import ea.AnnouncementApi
import ea.GlobalApi
import ha.UserSession
import ia.CrashlyticsLogger
import ia.SavedStateStore
import io.reactivex.Completable
import io.reactivex.Single
import la.SchoolSelection
import la.SchoolIdentity
import la.SchoolsEntity
import ta.UserSchoolsRepository
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import x9.UserSchoolDao
import y9.UserSchoolsEntity
import y9.VendorEntity
import com.tornetra.data.database.TornetraDatabase

class UserSchoolRepository(
    private val globalApi: GlobalApi,
    private val coreAppApi: AnnouncementApi,
    private val dao: UserSchoolDao,
    private val mapper: SchoolMapper,
    private val userSession: UserSession,
    private val crashlyticUserInfoLogger: CrashlyticsLogger,
    private val db: TornetraDatabase,
    gson: Gson,
    dataStore: DataStore<Preferences>
) : UserSchoolsRepository {
    /**
     * Null until a sync or a selection sets it. Both loadSchools and resolveSelectedSchool read
     * it.
     */
    private var selectedSchoolId: String? = null
    /**
     * A delegated property, so every read and write goes through SavedStateStore, which uses gson
     * and dataStore.
     */
    var savedState: UserSchoolsRepository.SavedState? by SavedStateStore<UserSchoolsRepository.SavedState>(
        clazz = UserSchoolsRepository.SavedState::class.java, gson, dataStore
    )

    override fun syncUserSchools(userID: String): Completable {
        // Without an access token no request is made, and the returned Completable fails at once.
        val token = userSession.currentSession()?.accessToken ?: return Completable.error(
            Throwable("Ошибка получения токена для запроса школ")
        )
        return coreAppApi.getVendors(token).map { schools ->
            val entity = UserSchoolsEntity(
                userID = userID,
                vendors = schools.vendors?.map { vendor ->
                    VendorEntity(
                        id = vendor.id.toString(),
                        name = vendor.name,
                        region = vendor.region,
                        city = vendor.city,
                        url = vendor.url,
                        code = vendor.code,
                        type = vendor.type
                    )
                }
            )
            dao.insert(entity)
            // A saved choice wins over the first vendor. With no saved choice and no vendors, the
            // id becomes null.
            selectedSchoolId = savedState?.schoolId ?: entity.vendors?.firstOrNull()?.id
        }.flatMapCompletable { Completable.complete() }
    }

    /**
     * A DAO error or a null mapping both yield an empty SchoolsEntity, so callers never see a
     * failure here.
     */
    override fun loadSchools(): Single<SchoolsEntity> = dao.loadAll()
        .map { mapper.mapToSchools(it, selectedSchoolId) ?: SchoolsEntity() }
        .onErrorReturn { SchoolsEntity() }

    /**
     * The id and saved state are set first, so that resolveSelectedSchool looks up the new id.
     */
    override fun selectSchool(schoolID: String): Completable = Completable.fromAction {
        selectedSchoolId = schoolID
        savedState = UserSchoolsRepository.SavedState(schoolId = schoolID)
    }.andThen(resolveSelectedSchool()).flatMapCompletable { selectedSchool ->
        userSession.setSchoolIdentity(SchoolIdentity(schoolId = selectedSchool!!.schoolId, schoolName = selectedSchool.schoolName))
        crashlyticUserInfoLogger.setSchoolId(selectedSchool.schoolId)
        crashlyticUserInfoLogger.setSchoolName(selectedSchool.schoolName)
        userSession.setSchoolSelection(SchoolSelection(groupId = selectedSchool.groupId, isSelected = false))
        // Caches are cleared only after the new school identity and selection have been written to
        // the session.
        db.clearCaches()
        Completable.complete()
    }

    // Picks the stored school if present, otherwise the first one, and remembers its id
    private fun resolveSelectedSchool() = loadSchools()
        .map { schools ->
            val school = if (selectedSchoolId != null) {
                // If the selected id "42" is missing from the list, the first school is used
                // instead.
                schools.schools.firstOrNull { it.id == selectedSchoolId }
                    ?: schools.schools.firstOrNull()
            } else {
                schools.schools.firstOrNull()
            }
            // This overwrites the id with the id of the school actually resolved, or with null
            // when the list is empty.
            selectedSchoolId = school?.id
            school
        }
}
