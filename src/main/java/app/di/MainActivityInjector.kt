/*
 * Wires MainActivity by hand from the AppComponent. A Themes object is built and applied at once,
 * the shared navigator and a new snackbar delegate are set, and the presenter waits behind a
 * Provider.
 */
package app.di

import com.tornetra.client.feature.main.presenter.MainPresenter
import com.tornetra.client.feature.main.view.MainActivity
import javax.inject.Provider
import snackbar.SnackbarDelegate
import theme.Themes

/** Sets MainActivity's fields from the app's graph; the kept theme is applied first. */
object MainActivityInjector {
    fun inject(component: AppComponent, activity: MainActivity) {
        val themes = Themes(component.context())
        themes.apply()
        activity.navigator = component.navigator()
        activity.snackbarDelegate = SnackbarDelegate(activity)
        // Each get builds a new MainPresenter, but every one reuses the single Themes made above
        // and the graph's shared session and repositories.
        activity.providerPresenter = Provider {
            MainPresenter(
                component.context(),
                component.userSession(),
                component.userSchoolRepository(),
                component.dataCleaner(),
                component.notificationRepository(),
                component.prefManager(),
                themes,
                component.navigator()
            )
        }
    }
}
