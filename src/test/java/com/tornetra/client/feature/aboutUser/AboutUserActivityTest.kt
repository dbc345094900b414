/*
 * Robolectric tests of AboutUserActivity that run against the real application graph rather than
 * mocks. Each test calls launch, which writes a profile into the user session and student rows
 * into the database. It then builds the activity from its contract's intent and drains the main
 * looper so presenter results reach the views. setUp routes RxJava's io scheduler to trampoline,
 * so background work runs inline and only main-looper posts are left for idle to flush; tearDown
 * undoes this. Assertions read views by id, or search the whole decor view for transient text such
 * as snackbars.
 */
package com.tornetra.client.feature.aboutUser

import android.app.Activity
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tornetra.client.app.TorneTraApp
import com.tornetra.client.feature.aboutUser.view.AboutUserActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import la.Profile
import la.UserProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import ru.tornetra.nnov.R
import y9.StudentData

@RunWith(RobolectricTestRunner::class)
class AboutUserActivityTest {
    private val app = RuntimeEnvironment.getApplication() as TorneTraApp
    /**
     * The second student has an empty class, which is what makes titleClass hide once that student
     * is chosen. The first student is the one shown right after launch.
     */
    private val students = listOf(StudentData("s1", "Маша", "1", "5А"), StudentData("s2", "Петя", "2", ""))

    /**
     * Trampoline runs io work on the calling thread at subscription, so the tests need no waiting
     * beyond draining the main looper.
     */
    @Before fun setUp() = RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }

    @After fun tearDown() = RxJavaPlugins.reset()

    /**
     * The profile is saved before the activity is built because setup() runs create, start and
     * resume, and the data is read during those. Its single rating gives the recycler one item,
     * and its "female" value selects the girl avatar.
     */
    private fun launch(students: List<StudentData> = this.students): ActivityController<AboutUserActivity> {
        app.component.userSession().saveProfile(UserProfile(Profile("1", "Анна", "female", "a@b.ru", "", "9Б",
            "Иванов", "Школа 5", null, listOf(la.Rating("Математика", "5")), null)))
        app.component.database().studentDao().insertAll(students)
        val intent = AboutUserActivity.Companion.AboutUserContract().createIntent(app, Unit)
        // The trailing idle delivers results posted to the main thread during setup before the
        // controller is returned.
        return Robolectric.buildActivity(AboutUserActivity::class.java, intent).setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * A depth-first search that uses contains rather than equality, so a message with extra words
     * around the text still matches.
     */
    private fun shown(v: View, text: String): Boolean =
        (v is TextView && v.text.contains(text)) || (v is ViewGroup && (0 until v.childCount).any { shown(v.getChildAt(it), text) })

    @Test fun showsUserDataAndHidesItWithoutName() {
        val a = launch(students = emptyList()).get()
        assertEquals("Анна", text(a, R.id.name))
        assertEquals(R.drawable.ic_girl_default_avatar, shadowOf(a.findViewById<android.widget.ImageView>(R.id.avatar).drawable).createdFromResId)
        // The shown email carries a " #" suffix, while the tap test expects the clipboard to get
        // the bare address.
        assertEquals("a@b.ru #", text(a, R.id.titleBaseInfoEMail))
        assertEquals("9Б", text(a, R.id.titleClass))
        assertEquals("Иванов", text(a, R.id.bossValue))
        assertEquals(1, a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).adapter!!.itemCount)
        assertEquals(View.GONE, a.findViewById<View>(R.id.studentsInclude).visibility)
        // Clearing the profile and refreshing must hide both the title block and the info block
        // once the looper is drained.
        app.component.userSession().saveProfile(UserProfile(null))
        a.presenter.refresh()
        idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.titleLayout).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.infoLayout).visibility)
    }

    @Test fun choosingStudentShowsItsDataAndSurvivesRecreation() {
        val controller = launch()
        val spinner = controller.get().findViewById<android.widget.Spinner>(R.id.spStudents)
        assertEquals(2, spinner.adapter.count)
        assertEquals("Маша", text(controller.get(), R.id.name))
        // The spinner's selection callback is posted, so nothing changes on screen until idle
        // runs.
        spinner.setSelection(1)
        idle()
        assertEquals("Петя", text(controller.get(), R.id.name))
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.titleClass).visibility)
        // recreate destroys and rebuilds the activity. Getting position 1 and Петя back shows the
        // choice is kept across it.
        controller.recreate()
        idle()
        assertEquals(1, controller.get().findViewById<android.widget.Spinner>(R.id.spStudents).selectedItemPosition)
        assertEquals("Петя", text(controller.get(), R.id.name))
    }

    @Test fun tapCopiesPlainValueAndEmptyCopiesNothing() {
        val a = launch().get()
        val clipboard = a.getSystemService(ClipboardManager::class.java)
        a.findViewById<View>(R.id.insuranceNumberValue).performClick()
        // insuranceNumberValue is treated as empty here, so a tap must leave the clipboard with no
        // clip at all.
        assertNull(clipboard.primaryClip)
        a.findViewById<View>(R.id.titleBaseInfoEMail).performClick()
        idle()
        assertEquals("a@b.ru", clipboard.primaryClip!!.getItemAt(0).text)
        assertTrue(shown(a.window.decorView, a.getString(R.string.copied_link, a.getString(R.string.about_user_email_copy_notification_title))))
    }

    @Test fun backAndHomeFinishWithResult() {
        val back = launch().get()
        back.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(back).resultCode)
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        // Back gives false, and home after switching students gives true.
        assertFalse(shadowOf(back).resultIntent.getBooleanExtra(AboutUserActivity.resultKey, true))
        val home = launch().get()
        home.findViewById<android.widget.Spinner>(R.id.spStudents).setSelection(1)
        idle()
        home.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(home.isFinishing)
        assertTrue(shadowOf(home).resultIntent.getBooleanExtra(AboutUserActivity.resultKey, false))
    }

    @Test fun progressShowsWhileRefreshing() {
        val a = launch().get()
        a.presenter.refresh()
        // This is checked before idle, because the bar stays visible until the posted result is
        // handled.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.progressBar).visibility)
        idle()
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test fun loadErrorShowsSnackbar() {
        // Dropping the table makes the student query fail, and the test expects SQLite's error
        // text to appear on screen.
        app.component.database().writableDatabase.execSQL("DROP TABLE students")
        val a = launch(students = emptyList()).get()
        assertTrue(shown(a.window.decorView, "no such table"))
    }
}
