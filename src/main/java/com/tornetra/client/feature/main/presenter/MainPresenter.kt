/*
 * Drives the main screen through MainView. On first attach it shows the session user, builds the
 * bottom bar and drawer items, redraws them whenever the notification repository emits, and syncs
 * the user's schools. showItems is the one place that rebuilds the bar, and each state change
 * (screen opened, schools loaded, school set, logout) ends by calling it. Rx work goes through
 * background: it subscribes on io, delivers on the main thread and reports failures as error
 * snackbars. All subscriptions share one CompositeDisposable that is disposed with the presenter.
 */
package com.tornetra.client.feature.main.presenter

import android.content.Context
import ba.PrefManager
import bottomnav.BottomNavItem
import com.tornetra.client.common.bottomsheet.Result
import com.tornetra.client.common.bottomsheet.schoolSelection.SchoolSelectionBottomSheetDialog
import com.tornetra.client.feature.main.view.MainView
import dialog.DialogModel
import ha.UserSession
import ia.DataCleaner
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import la.EntityType
import la.SchoolItem
import moxy.MvpPresenter
import navigation.Navigator
import ru.tornetra.nnov.R
import screens.Screen
import snackbar.SnackbarNotificationType
import ta.NotificationRepository
import ta.UserSchoolsRepository
import theme.Themes

/**
 * The main screen: the user in the drawer, the screens in the bottom bar (unread counts as
 * badges), the user's schools, logout and the theme.
 */
class MainPresenter(
    private val context: Context,
    private val userSession: UserSession,
    private val schoolsRepository: UserSchoolsRepository,
    private val dataCleaner: DataCleaner,
    private val notifications: NotificationRepository,
    private val prefManager: PrefManager,
    private val themes: Themes,
    private val navigator: Navigator
) : MvpPresenter<MainView>() {

    /**
     * Disposed rather than cleared in onDestroy, so a subscription added later is disposed at
     * once.
     */
    private val disposables = CompositeDisposable()
    /**
     * The screen highlighted in the bottom bar; Dashboard until openScreen changes it.
     */
    private var selected = Screen.Dashboard
    /**
     * Empty until syncSchools finishes and again after logout. While it is empty, selectSchool
     * shows the no-schools dialog.
     */
    private var schools: List<SchoolItem> = emptyList()

    override fun onFirstViewAttach() {
        showUser()
        showItems()
        // Badges are read from preferences, not from the emitted value, so each emission simply
        // redraws the bar.
        disposables.add(notifications.observeAll().observeOn(AndroidSchedulers.mainThread()).subscribe { showItems() })
        syncSchools()
    }

    override fun onDestroy() = disposables.dispose()

    private fun showUser() {
        val profile = userSession.getProfile()?.profile
        viewState.setUserName(profile?.name)
        viewState.setUserAvatar(profile?.gender)
    }

    private fun showItems() {
        // One item per Screen entry, keyed by the enum name so that open can map a tapped item
        // back to its screen.
        viewState.showBottomBar(Screen.entries.map {
            BottomNavItem.BottomNavItemDefault(it.name, it.titleRes, it.iconRes, badge(it), it == selected)
        })
        viewState.showSecondaryItems(listOf(
            BottomNavItem.BottomSecondaryNavItem("SchoolSelection", R.string.nav_school_selection, true),
            BottomNavItem.BottomNavItemDefault("About", R.string.nav_about, R.drawable.ic_launcher_default, isAction = true)
        ))
    }

    /** The unread count of the screen's entities, empty when there is none. */
    private fun badge(screen: Screen): String {
        val type = when (screen) {
            Screen.MessagesMain -> EntityType.MESSAGE
            Screen.AnnouncementsMain -> EntityType.ANNOUNCEMENT
            else -> return ""
        }
        // A stored count of 3 under "MESSAGE" gives "3". A count of 0, a negative count or a
        // missing key (read as 0) gives no badge.
        return prefManager.getInt(type.name).takeIf { it > 0 }?.toString().orEmpty()
    }

    /** Fetches the user's schools when signed in (a failure is shown), then shows the stored ones. */
    private fun syncSchools() {
        val userId = userSession.currentSession()?.userId
        // Without a signed-in user nothing is fetched, but the stored schools are still loaded.
        val sync = if (userId == null) Completable.complete() else schoolsRepository.syncUserSchools(userId)
        viewState.setSyncState(true)
        // A sync failure is turned into its message so that loadSchools still runs; an empty
        // string means the sync succeeded.
        background(
            sync.toSingleDefault("").onErrorReturn { it.message ?: it.javaClass.simpleName }
                .flatMap { error -> schoolsRepository.loadSchools().map { error to it.schools } }
        ) { (error, loaded) ->
            viewState.setSyncState(false)
            if (error.isNotEmpty()) viewState.showSnackbar(SnackbarNotificationType.ERROR, error)
            schools = loaded
            showItems()
        }
    }

    fun open(info: BottomNavItem.BottomNavItemDefault) {
        // Keys that match no Screen name, such as the About action, are ignored here.
        Screen.entries.firstOrNull { it.name == info.key }?.let(::openScreen)
    }

    fun openScreen(screen: Screen) {
        // Set before showItems so the newly opened screen is the one highlighted.
        selected = screen
        navigator.open(screen)
        showItems()
    }

    fun isSchoolSelectionAvailable() = schools.isNotEmpty()

    fun selectSchool() {
        if (schools.isEmpty()) {
            viewState.showDialog(DialogModel.DialogBottomSheet(context.getString(R.string.no_schools_title), context.getString(R.string.no_schools_info)))
        } else {
            // A school without a name is shown by its id.
            viewState.showSchoolSelection(SchoolSelectionBottomSheetDialog.SchoolSelectionSource(
                schools.map { SchoolSelectionBottomSheetDialog.School(it.id, it.schoolName ?: it.id, it.isSelected) }
            ))
        }
    }

    /** The repository stores the choice in the session and clears the previous school's caches. */
    fun setSchool(school: SchoolSelectionBottomSheetDialog.School) = background(
        schoolsRepository.selectSchool(school.id).andThen(schoolsRepository.loadSchools())
    ) {
        // The list is reloaded so the new isSelected flags reach the sheet the next time it opens.
        schools = it.schools
        showItems()
        viewState.showSnackbar(SnackbarNotificationType.INFO, context.getString(R.string.school_selected, school.name))
    }

    fun logout() = viewState.showYesNoDialog(
        context.getString(R.string.logout_question),
        listOf(context.getString(R.string.yes), context.getString(R.string.no))
    )

    /** Answer 0 ("Да") to the logout question signs out: the session and the app's data are cleared. */
    fun onYesNo(result: Result<Int>?) {
        // Only a confirmed answer with index 0, the first case given in logout, signs out. A
        // cancel (isOk false) or index 1 does nothing.
        if (result?.isOk != true || result.data != 0) return
        // toSingleDefault lets the Completable go through background. The UI is reset only after
        // clearing succeeds; a failure shows an error snackbar instead.
        background(dataCleaner.clearData().toSingleDefault(Unit)) {
            schools = emptyList()
            showUser()
            showItems()
            viewState.closeDrawer()
            viewState.showSnackbar(SnackbarNotificationType.INFO, context.getString(R.string.logged_out))
        }
    }

    /** The about-user screen says whether the student changed; the drawer then shows the user again. */
    fun setSetting(hasStudentSwitcher: Boolean) {
        // With false, nothing is redrawn.
        if (hasStudentSwitcher) showUser()
    }

    fun currentTheme(): Themes.Theme = themes.current

    fun setTheme(theme: Themes.Theme) = themes.setTheme(theme)

    /**
     * Errors show their message, or the exception's simple class name when there is none.
     */
    private fun <T : Any> background(work: Single<T>, onDone: (T) -> Unit) {
        disposables.add(
            work.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onDone) { viewState.showSnackbar(SnackbarNotificationType.ERROR, it.message ?: it.javaClass.simpleName) }
        )
    }
}
