/*
 * Runs one local backend for the whole class and hands its address to the app through a system
 * property before any test runs. The test then signs in and blocks until that finishes. It checks
 * the launcher entry, builds the activity, and lets the main looper run until the drawer settles.
 * It then renders the window to a PNG, prints what each part shows and asserts on it.
 */
package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import backend.BackendServer
import com.tornetra.client.app.TorneTraApp
import com.tornetra.client.feature.main.view.MainActivity
import java.io.File
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the backend stand-in, TorneTraApp from the manifest, the signed-in
 * user's MainActivity, a PNG of its window in target/ and what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        /**
         * The seed path is relative to the working directory, so the test must run from the folder
         * that holds stubs/.
         */
        private val backend = BackendServer(File("stubs/backend/seed.json"))

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend.start()
            // The server is built with no port, so it binds to a free one, and baseUrl carries
            // that port.
            System.setProperty("tornetra.baseUrl", backend.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun theAppStartsOnTheMainScreen() {
        val app = RuntimeEnvironment.getApplication() as TorneTraApp
        app.component.authRepository().login("tornetra://auth?code=demo-code").blockingAwait()

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // ActivityInfo.targetActivity is set only for an activity-alias, so this also requires the
        // launcher entry to be an alias that points to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(launcher, 0)!!.activityInfo.targetActivity)
        // setup() takes the activity through create, start, postCreate, resume and visible, with
        // the launcher intent as its intent.
        val activity = Robolectric.buildActivity(MainActivity::class.java, launcher).setup().get()
        val binding = activity.binding
        // This is at most 100 passes, 50 ms apart, which is about 5 seconds. Each pass runs the
        // queued main-looper tasks and stops early once the sync-state view is no longer visible.
        // If the view is still visible, the loop ends without failing.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (binding.drawerContent.userPhotoVKSyncState.visibility != View.VISIBLE) break
            Thread.sleep(50)
        }
        val window = activity.window.decorView
        // The path is relative to the working directory, and outputStream() throws if target/ does
        // not exist.
        val png = File("target/main-screen.png")
        // createBitmap throws if the window has zero width or height. The class-level NATIVE
        // graphics mode makes draw() render real pixels. PNG ignores the quality value of 100.
        Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888).also {
            window.draw(Canvas(it))
            png.outputStream().use { out -> it.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }

        // A missing action bar or title becomes an empty string, which the isEmpty() assertion
        // below rejects.
        val title = activity.supportActionBar?.title?.toString().orEmpty()
        val userName = binding.drawerContent.userName.text.toString()
        val slots = listOf(binding.imageDiary, binding.imageEducation, binding.imageMessages, binding.imageFeed)
        val badges = listOf(binding.badgeDiary, binding.badgeEducation, binding.badgeMessages, binding.badgeFeed)
        println("Screen ${png.path} (${window.width}x${window.height}): toolbar \"$title\", drawer user \"$userName\"")
        // The slot names, slots and badges are in the same order, so index i pairs them.
        listOf("diary", "education", "messages", "feed").forEachIndexed { i, slot ->
            println("  bottom slot $slot: shown ${slots[i].isShown}, icon ${slots[i].drawable != null}, badge \"${badges[i].text}\"")
        }

        assertTrue(png.length() > 0)
        assertFalse(title.isEmpty())
        assertEquals("Иванова Мария Петровна", userName)
        assertNotNull(binding.drawerContent.avatar.drawable)
        // isShown also requires every ancestor to be visible and the view to be attached to the
        // window.
        slots.forEach { assertTrue(it.isShown && it.drawable != null) }
    }
}
