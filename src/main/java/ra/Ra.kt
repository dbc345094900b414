package ra

import android.net.Uri
import ba.PrefManager
import io.reactivex.Completable
import session.UserSession

/** Hands a file link to Android's DownloadManager. */
class DownloadManager(private val manager: android.app.DownloadManager) {
    fun enqueue(link: String) = manager.enqueue(android.app.DownloadManager.Request(Uri.parse(link)))
}

/** Keeps the session's access token in the app's preferences; no session removes it. */
class TokenManager(private val userSession: UserSession, private val prefManager: PrefManager) {
    fun saveToken(): Completable = Completable.fromAction {
        prefManager.putString(KEY, userSession.currentSession()?.accessToken)
    }

    companion object {
        const val KEY = "auth.token"
    }
}
