package ia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import ba.PrefManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.tornetra.data.database.TornetraDatabase
import io.reactivex.Completable
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import la.EntityType
import ra.TokenManager
import session.UserSession
import ta.NotificationRepository
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

typealias CrashlyticUserInfoLogger = CrashlyticsLogger

/** Puts the user and school into crash reports. */
class CrashlyticsLogger {
    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun setUserId(userId: String?) = crashlytics.setUserId(userId.orEmpty())
    fun setUserToken(token: String?) = crashlytics.setCustomKey("user_token", token.orEmpty())
    fun setSchoolId(schoolId: String?) = crashlytics.setCustomKey("school_id", schoolId.orEmpty())
    fun setSchoolName(schoolName: String?) = crashlytics.setCustomKey("school_name", schoolName.orEmpty())
}

/**
 * Forgets the signed-in user's data: the session, every stored table, the access token, the unread
 * counts and the saved states (the school choice). The theme and launcher icon are kept elsewhere.
 */
class DataCleaner(
    private val userSession: UserSession,
    private val db: TornetraDatabase,
    private val prefManager: PrefManager,
    private val notificationRepository: NotificationRepository,
    private val dataStore: DataStore<Preferences>
) {
    fun clearData(): Completable = Completable.fromAction {
        userSession.clear()
        db.clearAll()
        prefManager.putString(TokenManager.KEY, null)
        EntityType.values().forEach { notificationRepository.setCount(it, 0) }
        runBlocking { dataStore.edit { it.clear() } }
    }
}

/** A property kept as Gson JSON in the DataStore under the class's name; null removes it. */
class SavedStateStore<T>(
    private val clazz: Class<T>,
    private val gson: Gson,
    private val dataStore: DataStore<Preferences>
) : ReadWriteProperty<Any?, T?> {
    private val key = stringPreferencesKey(clazz.name)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
        runBlocking { dataStore.data.first()[key] }?.let { gson.fromJson(it, clazz) }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        runBlocking {
            dataStore.edit { if (value == null) it.remove(key) else it[key] = gson.toJson(value) }
        }
    }
}
