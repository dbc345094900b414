/*
 * Loads the student list once, on first attach. It then builds the profile shown from the session
 * profile, with the chosen student's name and group laid over it. selectStudent only stores the
 * index; refresh has to be called afterwards to load that student. getResult reports whether the
 * index moved off 0. Both subscriptions are disposed in onDestroy.
 */
package com.tornetra.client.feature.aboutUser.presenter

import com.tornetra.client.feature.aboutUser.view.AboutUserView
import ha.UserSession
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import la.Student
import model.ErrorInfo
import moxy.MvpPresenter
import ta.StudentRepository

/**
 * Shows the signed-in user's profile from the session, with the name and group of the student
 * chosen in the spinner (the first one at start).
 */
class AboutUserPresenter(
    private val userSession: UserSession,
    private val studentRepository: StudentRepository
) : MvpPresenter<AboutUserView>() {

    private var students: List<Student> = emptyList()
    private var position = FIRST_POSITION
    private var loading: Disposable? = null
    private var refreshing: Disposable? = null

    override fun onFirstViewAttach() {
        viewState.showProgress()
        // Takes only the first emission of getStudents, or an empty list if it completes without
        // one. doOnEvent hides the progress on success and on error alike.
        loading = studentRepository.getStudents().first(emptyList())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnEvent { _, _ -> viewState.hideProgress() }
            .subscribe({
                students = it
                // With no students the root is hidden, but refresh still runs and shows data from
                // the session only.
                viewState.setRootVisible(it.isNotEmpty())
                viewState.showStudents(it.map { student -> student.name.orEmpty() }, FIRST_POSITION)
                refresh()
            }, ::showError)
    }

    fun selectStudent(position: Int) {
        this.position = position
    }

    /** Reloads the data shown; a refresh still running is dropped in favour of the new one. */
    fun refresh() {
        refreshing?.dispose()
        viewState.showRefreshing()
        // Null when the list is empty or the position is past its end; data(null) then uses only
        // the session profile.
        val student = students.getOrNull(position)
        // If the repository has no stored record for this id, the student taken from the list is
        // used instead.
        val source = student?.let { studentRepository.getStudent(it.id).defaultIfEmpty(it) } ?: Maybe.empty()
        // switchIfEmpty turns an empty Maybe (no student) into a single session-only result, so
        // showUserData is called in every successful case.
        refreshing = source.map { data(it) }
            .switchIfEmpty(Single.fromCallable { data(null) })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { viewState.hideRefreshing() }
            .subscribe(viewState::showUserData, ::showError)
    }

    /** Whether another student than the first one shown was chosen. */
    fun getResult(): Boolean = position != FIRST_POSITION

    override fun onDestroy() {
        loading?.dispose()
        refreshing?.dispose()
        super.onDestroy()
    }

    private fun data(student: Student?): AboutUserView.Data {
        val profile = userSession.getProfile()?.profile
        // Student fields win over profile fields. A student with a null name falls back to the
        // profile's name. A rating with subject "Math" and value "5" becomes "Math: 5".
        return AboutUserView.Data(
            name = student?.name ?: profile?.name.orEmpty(),
            isFemale = profile?.gender == "female",
            group = student?.group ?: profile?.group.orEmpty(),
            email = profile?.email.orEmpty(),
            insuranceNumber = profile?.insuranceNumber.orEmpty(),
            boss = profile?.boss.orEmpty(),
            institution = profile?.institution.orEmpty(),
            ratings = profile?.ratings.orEmpty().map { "${it.subject.orEmpty()}: ${it.value.orEmpty()}" },
        )
    }

    private fun showError(error: Throwable) {
        // ERROR_TEXT is used only when the error has no message.
        viewState.showMessage(ErrorInfo.ERROR, error.message ?: ERROR_TEXT)
    }

    private companion object {
        const val FIRST_POSITION = 0
        const val ERROR_TEXT = "Не удалось загрузить данные"
    }
}
