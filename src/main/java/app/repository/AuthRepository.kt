/*
 * Signs a user in with a login URL and sets up the local session around it. Stored data is cleared
 * first; only then is the login request subscribed. On a successful response the session,
 * crash-log ids and profile are saved, and if a stored auth state carries a message, the first
 * listed school is saved as the selected one. The token is saved last. A failed response ends the
 * chain with an ApiException before any of the later steps run.
 */
package app.repository

import exception.ApiException
import io.reactivex.Completable
import io.reactivex.Single
import ha.UserSession
import ia.CrashlyticUserInfoLogger
import ia.DataCleaner
import la.AuthState
import la.BuildConfiguration
import la.SessionData
import la.UserProfile
import ta.SchoolsRepository
import ra.TokenManager
import z9.AuthGosDelegate

class AuthRepository(
    private val userSession: UserSession,
    private val authGosDelegate: AuthGosDelegate,
    private val tokenManager: TokenManager,
    private val crashlyticUserInfoLogger: CrashlyticUserInfoLogger,
    private val dataCleaner: DataCleaner,
    private val buildConfiguration: BuildConfiguration,
    private val schoolsRepository: SchoolsRepository
) : ta.AuthRepository {

    override fun login(
        url: String,
    ): Completable {
        // doOnSuccess runs its side effects before the Single emits, so the session is written
        // before flatMap reads auth state below.
        return authGosDelegate.login(url)
            .doOnSuccess { response ->
                if (response.isSuccess) {
                    // Session, crash-log ids and profile are saved only on success; a failed
                    // response fails the login below.
                    userSession.saveSession(
                        SessionData(response.userId, response.token)
                    )
                    // These ids tag crash reports with the signed-in user; they are set only on
                    // the success branch.
                    crashlyticUserInfoLogger.setUserId(response.userId)
                    crashlyticUserInfoLogger.setUserToken(response.token)
                    userSession.saveProfile(
                        UserProfile(response.profile, enabled = false)
                    )
                } else if (response.isError && buildConfiguration.isDebugBuild()) {
                    // Outside debug builds an error response stores no auth state.
                    userSession.saveAuthState(
                        AuthState(response.errorMessage)
                    )
                }
                // Throwing inside doOnSuccess turns the Single into an error, which skips flatMap
                // and flatMapCompletable; a null message becomes an empty one.
                if (!response.isSuccess) throw ApiException(response.errorMessage.orEmpty())
            }.flatMap {
                // A null state or an empty message skips school selection and continues with true.
                val authState = userSession.getAuthState()
                if (authState == null || authState.message.isNullOrEmpty()) {
                    Single.just(true)
                } else {
                    // Schools are fetched first, then the selected-school result is read once that
                    // fetch completes.
                    schoolsRepository.getSchools()
                        .andThen(schoolsRepository.selectedSchoolId())
                        .flatMap {
                            // Only the first school in the result is used; an empty list fails the
                            // login with the thrown error.
                            val schoolId = it.schools.firstOrNull()?.id
                                ?: throw Throwable("Ошибка получения школ для выбора.")
                            schoolsRepository.saveSchool(schoolId).toSingle { true }
                        }
                }
            }.flatMapCompletable {
                // Reached only after a successful response.
                tokenManager.saveToken()
            }.let {
                // let wraps the whole chain, so clearing completes before the login request is
                // made; if clearing fails, login never starts.
                dataCleaner.clearData()
                    .andThen(it)
            }
    }
}
