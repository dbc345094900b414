/*
 * Stores each session part as a Gson JSON string in SharedPreferences under its own key and reads
 * it back into its class, giving null when the key is absent.
 */
package ha

import android.content.SharedPreferences
import com.google.gson.Gson
import la.AuthState
import la.SchoolIdentity
import la.SchoolSelection
import la.SessionData
import la.UserProfile

/**
 * Lets code in this package name session.UserSession as UserSession.
 */
typealias UserSession = session.UserSession

/** The session kept as Gson JSON in SharedPreferences. */
class PrefsUserSession(private val prefs: SharedPreferences, private val gson: Gson) : UserSession {

    /**
     * apply updates memory at once and writes to disk in the background, so a read right after put
     * already sees the new value.
     */
    private fun put(key: String, value: Any) = prefs.edit().putString(key, gson.toJson(value)).apply()

    private fun <T> get(key: String, clazz: Class<T>): T? = prefs.getString(key, null)?.let { gson.fromJson(it, clazz) }

    override fun saveSession(data: SessionData) = put(SESSION, data)
    override fun currentSession() = get(SESSION, SessionData::class.java)
    override fun saveProfile(profile: UserProfile) = put(PROFILE, profile)
    override fun getProfile() = get(PROFILE, UserProfile::class.java)
    override fun saveAuthState(state: AuthState) = put(AUTH_STATE, state)
    override fun getAuthState() = get(AUTH_STATE, AuthState::class.java)
    override fun setSchoolIdentity(identity: SchoolIdentity) = put(SCHOOL, identity)
    override fun getSchoolIdentity() = get(SCHOOL, SchoolIdentity::class.java)
    override fun setSchoolSelection(selection: SchoolSelection) = put(SELECTION, selection)
    override fun getSchoolSelection() = get(SELECTION, SchoolSelection::class.java)

    override fun clear() {
        // AUTH_STATE is not removed, so getAuthState still returns the saved state after clear.
        prefs.edit().remove(SESSION).remove(PROFILE).remove(SCHOOL).remove(SELECTION).apply()
    }

    private companion object {
        const val SESSION = "session.data"
        const val PROFILE = "session.profile"
        const val AUTH_STATE = "session.auth_state"
        const val SCHOOL = "session.school"
        const val SELECTION = "session.selection"
    }
}
