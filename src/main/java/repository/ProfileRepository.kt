package repository

import io.reactivex.Single
import la.Profile
import session.UserSession

/** The signed-in user's profile, as stored in the session; fails when there is none. */
class ProfileRepository(private val userSession: UserSession) {
    fun getProfile(): Single<Profile> = Single.fromCallable { userSession.getProfile()?.profile }
}
