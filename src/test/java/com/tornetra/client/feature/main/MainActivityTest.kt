/*
 * Robolectric tests of MainActivity against a local BackendServer that is started once per class
 * from a seed JSON file. Its base URL is exposed through the "tornetra.baseUrl" system property
 * before any activity is built. Each launch stores a profile, and optionally a session, in the app
 * graph's user session, then builds the activity and drains the main looper. Helpers find views by
 * exact text, tap rows in bottom sheets looked up by fragment tag, and read the shown screen from
 * the container fragment's tag. tearDown resets both the Rx plugins and AppCompat's night mode,
 * because both are process-wide.
 */
package com.tornetra.client.feature.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import backend.BackendServer
import com.tornetra.client.app.TorneTraApp
import com.tornetra.client.feature.aboutUser.view.AboutUserActivity
import com.tornetra.client.feature.main.view.MainActivity
import dialog.DialogModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.io.File
import la.Profile
import la.SessionData
import la.UserProfile
import launchericons.LauncherIconsUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import ra.TokenManager
import ru.tornetra.nnov.R
import screens.Screen
import snackbar.SnackbarNotificationType
import theme.Themes

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        /**
         * One server serves the whole class. The seed path is resolved against the working
         * directory the tests run in.
         */
        private val backend = BackendServer(File("stubs/backend/seed.json"))

        @BeforeClass @JvmStatic fun startBackend() {
            backend.start()
            // The base URL is published only after start and before any test builds an activity,
            // so the app's network code reads the stub's address.
            System.setProperty("tornetra.baseUrl", backend.baseUrl)
        }

        @AfterClass @JvmStatic fun stopBackend() = backend.stop()
    }

    private val app = RuntimeEnvironment.getApplication() as TorneTraApp
    /**
     * This is a getter, so each use goes through app.component at the time of the call.
     */
    private val session get() = app.component.userSession()

    @Before fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun tearDown() {
        RxJavaPlugins.reset()
        // The default night mode is process-wide, and the configuration test sets it to
        // MODE_NIGHT_YES, so it is put back after every test.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The profile has only the id u1, a name and a gender. signedIn also saves a session with
     * token-1, which tests that need the user's schools pass.
     */
    private fun launch(intent: Intent? = null, signedIn: Boolean = false): ActivityController<MainActivity> {
        session.saveProfile(UserProfile(Profile("u1", "Анна", "female", null, null, null, null, null, null, null, null)))
        if (signedIn) session.saveSession(SessionData("u1", "token-1"))
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * This uses an exact text match, unlike the contains check elsewhere, and returns the first
     * depth-first hit or null.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    /** Taps the row of the sheet shown under tag. */
    private fun tapInSheet(a: MainActivity, tag: String, row: String) {
        // This throws if no fragment has the tag, if its view is not created, or if the row text
        // is not found, so a missing sheet fails the test at once.
        val sheet = a.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
        find(sheet.requireView(), row)!!.performClick()
        idle()
    }

    /** Taps the drawer's "Выбор школы" row. */
    private fun tapSchoolRow(a: MainActivity) {
        // The view holder exists only once the recycler is laid out, and a null here fails through
        // !!.
        a.binding.drawerContent.drawerSecondaryItemsRecycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
    }

    /**
     * The tests compare this tag with Screen.name, so screens are expected to be added under their
     * name.
     */
    private fun shownScreen(a: MainActivity) = a.supportFragmentManager.findFragmentById(R.id.mainFragmentsContainer)?.tag

    private fun title(a: MainActivity) = a.supportActionBar?.title.toString()

    private fun avatarRes(a: MainActivity) = shadowOf(a.binding.drawerContent.avatar.drawable).createdFromResId

    @Test fun startScreenFollowsFlagsAndIsNotReopenedAfterRecreation() {
        // Each extra picks the start screen and its toolbar title. "NONE" matches no flag, so it
        // falls back to Dashboard.
        mapOf("FLAG_TO_MESSAGES" to Screen.MessagesMain, "FLAG_TO_ANNOUNCEMENTS" to Screen.AnnouncementsMain,
            "FLAG_TO_UPDATES" to Screen.UpdatesMain, "NONE" to Screen.Dashboard).forEach { (flag, screen) ->
            val a = launch(Intent(app, MainActivity::class.java).putExtra(flag, true)).get()
            assertEquals(screen.name, shownScreen(a))
            assertEquals(a.getString(screen.titleRes), title(a))
        }
        // After switching to Dashboard and recreating, the launch intent still carries
        // FLAG_TO_MESSAGES, yet Dashboard stays. The flag is applied on first creation only.
        val controller = launch(Intent(app, MainActivity::class.java).putExtra("FLAG_TO_MESSAGES", true))
        controller.get().presenter.openScreen(Screen.Dashboard)
        controller.recreate()
        idle()
        assertEquals(Screen.Dashboard.name, shownScreen(controller.get()))
    }

    @Test fun drawerShowsUserTogglesAndLogsOutOnYes() {
        val a = launch().get()
        assertEquals("Анна", a.binding.drawerContent.userName.text.toString())
        assertEquals(R.drawable.ic_girl_default_avatar, avatarRes(a))
        assertEquals(View.GONE, a.binding.drawerContent.userPhotoVKSyncState.visibility)
        val drawer = a.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawerLayout)
        // Robolectric does not draw, so the drawer's slide is stepped here.
        fun settle() = repeat(40) {
            // Forty steps of 20 ms move the clock 800 ms in total, and each step is followed by
            // computeScroll to advance the slide.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            drawer.computeScroll()
        }
        a.binding.imageDrawer.performClick()
        settle()
        assertTrue(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START))
        a.binding.drawerContent.layoutLogout.performClick()
        idle()
        tapInSheet(a, "YesNoBottomSheetDialog", "Да")
        // Answering Да clears the stored profile, blanks the name, swaps in the placeholder avatar
        // and closes the drawer.
        assertNull(session.getProfile())
        assertEquals("", a.binding.drawerContent.userName.text.toString())
        assertEquals(R.drawable.ic_photo_placeholder, avatarRes(a))
        settle()
        assertFalse(drawer.isDrawerOpen(androidx.core.view.GravityCompat.START))
    }

    @Test fun noAnswerKeepsTheSession() {
        val a = launch().get()
        a.binding.drawerContent.layoutLogout.performClick()
        idle()
        tapInSheet(a, "YesNoBottomSheetDialog", "Нет")
        assertEquals("Анна", session.getProfile()?.profile?.name)
    }

    @Test fun topBlockOpensAboutUserOnlyWithSchoolsAndItsResultRefreshesTheUser() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val none = launch().get()
        // With no session saved, tapping the top block starts no activity.
        none.binding.drawerContent.drawerTopBlock.performClick()
        assertNull(shadowOf(none).nextStartedActivityForResult)
        val a = launch(signedIn = true).get()
        a.binding.drawerContent.drawerTopBlock.performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(AboutUserActivity::class.java.name, started.intent.component?.className)
        // A new male profile is saved before the result arrives, so the refresh triggered by
        // RESULT_OK shows Пётр and the boy avatar.
        session.saveProfile(UserProfile(Profile("u1", "Пётр", "male", null, null, null, null, null, null, null, null)))
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        idle()
        assertEquals("Пётр", a.binding.drawerContent.userName.text.toString())
        assertEquals(R.drawable.ic_boy_default_avatar, avatarRes(a))
    }

    @Test fun bottomBarShowsItemsBadgesAndOpensTheClickedOne() {
        // A stored MESSAGE count of 3 becomes a visible "3" badge. No ANNOUNCEMENT count is
        // stored, so the feed badge stays hidden.
        app.component.prefManager().putInt("MESSAGE", 3)
        val a = launch().get()
        val b = a.binding
        assertEquals("3", b.badgeMessages.text.toString())
        assertEquals(View.VISIBLE, b.badgeMessages.visibility)
        assertEquals(View.GONE, b.badgeFeed.visibility)
        assertEquals(R.drawable.ic_nav_feed, shadowOf(b.imageFeed.drawable).createdFromResId)
        b.itemMessages.performClick()
        idle()
        assertEquals(Screen.MessagesMain.name, shownScreen(a))
        // The selected item's icon is tinted with bottomBarSelectedIconColor in SRC_IN mode, and
        // the others use bottomNavInActiveColor.
        assertEquals(PorterDuffColorFilter(a.getColor(R.color.bottomBarSelectedIconColor), PorterDuff.Mode.SRC_IN), b.imageMessages.colorFilter)
        assertEquals(PorterDuffColorFilter(a.getColor(R.color.bottomNavInActiveColor), PorterDuff.Mode.SRC_IN), b.imageDiary.colorFilter)
        // showBottomBar with a single Dashboard item leaves only the diary item visible.
        a.showBottomBar(listOf(bottomnav.BottomNavItem.BottomNavItemDefault("Dashboard", 0, R.drawable.ic_nav_diary)))
        assertEquals(View.VISIBLE, b.itemDiary.visibility)
        assertEquals(View.GONE, b.itemFeed.visibility)
        // The drawer's "About" action item, tapped twice.
        repeat(2) { b.drawerContent.drawerSecondaryItemsRecycler.findViewHolderForAdapterPosition(1)!!.itemView.performClick() }
        idle()
        // Two taps still leave one AboutDialog, so a second tap does not stack another.
        assertEquals(1, a.supportFragmentManager.fragments.count { it is about.AboutDialog })
    }

    @Test fun schoolChosenInTheSheetBecomesTheSelectedSchool() {
        // For a signed-in user the seeded sheet lists Гимназия № 2. Choosing it stores its name as
        // the session's school and shows the school_selected message.
        val a = launch(signedIn = true).get()
        tapSchoolRow(a)
        tapInSheet(a, "SchoolSelectionBottomSheetDialog", "Гимназия № 2")
        assertEquals("Гимназия № 2", session.getSchoolIdentity()?.schoolName)
        assertTrue(find(a.window.decorView, a.getString(R.string.school_selected, "Гимназия № 2")) != null)
    }

    @Test fun logoutLeavesTheNextUserNoSchoolTokenOrBadgeOfThePreviousOne() {
        val graph = app.component
        // Login uses a deep-link code that is checked by the stub backend, and blockingAwait
        // finishes it before the activity is built.
        graph.authRepository().login("tornetra://auth?code=demo-code").blockingAwait()
        graph.prefManager().putInt("ANNOUNCEMENT", 2)
        val a = launch().get()
        assertEquals("2", a.binding.badgeFeed.text.toString())
        tapSchoolRow(a)
        tapInSheet(a, "SchoolSelectionBottomSheetDialog", "Гимназия № 2")
        a.binding.drawerContent.layoutLogout.performClick()
        idle()
        tapInSheet(a, "YesNoBottomSheetDialog", "Да")
        // After answering Да, the token preference is gone and the feed badge that showed 2 is
        // hidden.
        assertNull(graph.prefManager().getString(TokenManager.KEY))
        assertEquals(View.GONE, a.binding.badgeFeed.visibility)

        graph.authRepository().login("tornetra://auth?code=second-code").blockingAwait()
        val b = launch().get()
        tapSchoolRow(b)
        val sheet = b.supportFragmentManager.findFragmentByTag("SchoolSelectionBottomSheetDialog") as DialogFragment
        // For the second user the check-marked row is Лицей № 3, not the school picked before
        // logout.
        assertTrue(find(sheet.requireView(), "✓ Лицей № 3") != null)
    }

    @Test fun schoolRowShowsTheNoSchoolsDialogForAUserWithoutSchools() {
        // The session for u3 is saved before launch, and launch without signedIn does not replace
        // it.
        session.saveSession(SessionData("u3", "token-3"))
        tapSchoolRow(launch().get())
        // The expected text is the title and the info joined by a blank line, matched exactly
        // inside a dialog that is showing.
        val text = app.getString(R.string.no_schools_title) + "\n\n" + app.getString(R.string.no_schools_info)
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing && find(it.window!!.decorView, text) != null })
    }

    @Test fun configurationSetsThemeAndLauncherIcon() {
        val a = launch().get()
        fun choose(row: String) {
            // The configuration sheet is opened through the toolbar menu action before each row is
            // tapped.
            a.binding.toolbar.customToolbar.menu.performIdentifierAction(R.id.action_configuration_new, 0)
            idle()
            tapInSheet(a, "ConfigurationBottomSheetDialog", row)
        }
        choose(a.getString(R.string.icon_night))
        val icons = LauncherIconsUtils(app)
        // Choosing the night icon enables LauncherNight and disables LauncherDefault.
        assertTrue(icons.isEnabled("LauncherNight"))
        assertFalse(icons.isEnabled("LauncherDefault"))
        choose(a.getString(R.string.theme_dark))
        assertEquals(Themes.Theme.DARK, Themes(app).current)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test fun snackbarsAndDialogsShow() {
        val a = launch().get()
        a.presenter.viewState.showSnackbar(SnackbarNotificationType.ERROR, "Сбой")
        // The action item named SchoolSelection opens a dialog instead of a screen.
        a.navigateTo(bottomnav.BottomNavItem.BottomNavItemDefault("SchoolSelection", 0, 0, isAction = true))
        idle()
        assertTrue(find(a.window.decorView, "Сбой") != null)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun dialogAskedBeforeStartWaitsForStart() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = launch()
        // Stopping first means the dialog request arrives while the activity is not started. The
        // dialog must not show until start and idle.
        controller.pause().stop()
        controller.get().showDialog(DialogModel.DialogBottomSheet("Т", "С"))
        assertFalse(ShadowDialog.getShownDialogs().any { it.isShowing })
        controller.start()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun notificationPermissionIsAskedWithRationaleFromApi33Only() {
        // SDK_INT is patched to 32 so that launch must request no permission. The finally block
        // sets it to 35 even if the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            assertNull(shadowOf(launch().get()).lastRequestedPermission)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // With a rationale due, launch shows an AlertDialog with notifications_rationale_info. Its
        // positive button then requests POST_NOTIFICATIONS and nothing else.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        val a = launch().get()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(find(dialog.window!!.decorView, app.getString(R.string.notifications_rationale_info)) != null)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).lastRequestedPermission.requestedPermissions.single())
    }
}
