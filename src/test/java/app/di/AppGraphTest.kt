/*
 * Robolectric test that checks which objects the app's component shares, and that a factory
 * refuses a module providing null.
 */
package app.di

import com.tornetra.client.app.TorneTraApp
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sync.SyncClient

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    @Test
    fun theAppBuildsItsGraphFromTheFactories() {
        val graph = (RuntimeEnvironment.getApplication() as TorneTraApp).component

        // Asking twice gives the same database. The gateway, local source, attendance mapper and
        // task manager receive the very instances the graph hands out.
        assertSame(graph.database(), graph.database())
        assertSame(graph.userSession(), graph.gateway.get().userSession)
        assertSame(graph.userSession(), graph.localSource.get().userSession)
        val schedule = graph.scheduleRepository.get()
        assertNotNull(schedule.mapper)
        assertNotNull(schedule.network)
        assertSame(schedule, graph.attendanceMapper.get().scheduleRepository)
        assertSame(graph.adTargetingProvider(), graph.taskManager.get().adTargetingSource)

        val broken = object : SyncModule() {
            override fun provideSyncClient(): SyncClient? = null
        }
        // A SyncModule whose provider returns null makes the factory throw NullPointerException
        // from get rather than yield null.
        assertThrows(NullPointerException::class.java) { SyncClientFactory.create(broken).get() }
    }
}
