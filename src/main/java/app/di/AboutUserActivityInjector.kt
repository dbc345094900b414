/*
 * Wires AboutUserActivity by hand from one AppComponent. The delegates are new for each activity,
 * the navigator is the graph's shared one, and the presenter waits behind a Provider.
 */
package app.di

import clipboard.ClipboardDelegate
import com.tornetra.client.feature.aboutUser.presenter.AboutUserPresenter
import com.tornetra.client.feature.aboutUser.view.AboutUserActivity
import javax.inject.Provider
import snackbar.SnackbarDelegate
import spinner.StudentsSpinnerAdapter

/** Sets AboutUserActivity's @Inject fields from the app's graph. */
object AboutUserActivityInjector {
    fun inject(component: AppComponent, activity: AboutUserActivity) {
        activity.snackbarDelegate = SnackbarDelegate(activity)
        activity.presenterProvider = Provider {
            AboutUserPresenter(component.userSession(), component.studentRepository())
        }
        // Reads activity.snackbarDelegate, so it has to come after that delegate is assigned.
        activity.clipboardDelegate = ClipboardDelegate(component.clipboardManager(), activity.snackbarDelegate)
        activity.navigator = component.navigator()
        activity.studentsSpinnerAdapter = StudentsSpinnerAdapter()
    }
}
