package remote

import retrofit2.Retrofit
import session.UserSession
import settings.Settings

/** The app's one Retrofit; the Retrofit interfaces (api.AnnouncementApi, ea.*, ...) come from it. */
class Api(private val retrofit: Retrofit) {
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

class Gateway(val userSession: UserSession, val settings: Settings)
