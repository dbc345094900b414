package session

import la.AuthState
import la.SchoolIdentity
import la.SchoolSelection
import la.SessionData
import la.UserProfile

/** The signed-in user's session; `ha.UserSession` is the same type. */
interface UserSession {
    fun saveSession(data: SessionData)
    fun currentSession(): SessionData?
    fun saveProfile(profile: UserProfile)
    fun getProfile(): UserProfile?
    fun saveAuthState(state: AuthState)
    fun getAuthState(): AuthState?
    fun setSchoolIdentity(identity: SchoolIdentity)
    fun getSchoolIdentity(): SchoolIdentity?
    fun setSchoolSelection(selection: SchoolSelection)
    fun getSchoolSelection(): SchoolSelection?

    /** Forgets the session, profile and school; the auth state (a kept sign-in message) stays. */
    fun clear()
}
