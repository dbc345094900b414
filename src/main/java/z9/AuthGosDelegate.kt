package z9

import android.net.Uri
import dao.Targeting
import dao.TargetingDao
import ea.GlobalApi
import io.reactivex.Single
import la.Profile
import x9.StudentDao

/** The backend's answer to the sign-in code. */
data class LoginResult(
    val isSuccess: Boolean,
    val userId: String?,
    val token: String?,
    val profile: Profile?,
    val isError: Boolean,
    val errorMessage: String?,
    val targeting: Targeting? = null,
)

/** State services sign-in: the code in the redirect url is exchanged with the backend. */
class AuthGosDelegate(
    private val api: GlobalApi,
    private val studentDao: StudentDao,
    private val targetingDao: TargetingDao
) {
    fun login(url: String): Single<LoginResult> {
        val code = Uri.parse(url).getQueryParameter("code")
            ?: return Single.just(LoginResult(false, null, null, null, true, "В адресе нет кода входа"))
        return api.signIn(code).doOnSuccess { result ->
            // The user's students and ad targeting come with a successful sign-in.
            if (result.isSuccess) {
                studentDao.insertAll(result.profile?.students.orEmpty())
                result.targeting?.let(targetingDao::save)
            }
        }
    }
}
