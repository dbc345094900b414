/*
 * Robolectric tests that drive the app's real data layer, through the app component, against a
 * local BackendServer seeded from stubs/backend/seed.json. A new server starts before each test
 * and stops after it, always on the one port chosen for the class. The tests cover announcements,
 * sign-in, the debug-only kept sign-in message, diary and group fallbacks to stored data, files,
 * notification counts, schools, students, the memory store and ad targeting.
 */
package app.repository

import android.app.DownloadManager
import android.content.pm.ApplicationInfo
import backend.BackendServer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.tornetra.client.app.TorneTraApp
import dao.AnnouncementEntity
import dao.Targeting
import domain.AnnouncementItem
import la.EntityType
import la.Notification
import la.NotificationChange
import la.SchoolIdentity
import la.SessionData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ra.TokenManager
import retrofit2.HttpException
import y9.DiaryEntry
import y9.StudentData
import y9.UserGroup
import java.io.ByteArrayInputStream
import java.io.File
import java.net.ServerSocket
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    companion object {
        /**
         * Binding port 0 lets the system pick a free port; the socket closes at once, and the
         * number serves every server in the class.
         */
        private val port = ServerSocket(0).use { it.localPort }

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtTheBackend() {
            // Set once before any test in the class runs, through the tornetra.baseUrl system
            // property, so the app's requests go to the local server.
            System.setProperty("tornetra.baseUrl", "http://127.0.0.1:$port/")
        }
    }

    private lateinit var server: BackendServer
    /**
     * A getter, because Robolectric creates a new application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as TorneTraApp
    private val graph get() = app.component

    @Before
    fun startBackend() {
        server = BackendServer(File("stubs/backend/seed.json"), port).apply { start() }
    }

    @After
    fun stopBackend() = server.stop()

    private fun ids(items: List<Any>) = items.map { (it as AnnouncementItem).id }

    @Test
    fun announcementsArePagedStoredCountedAndOpened() {
        val repository = graph.announcementRepository()
        // The sync fetches the latest announcements and sets the ANNOUNCEMENT counter.
        repository.syncLatest().blockingAwait()
        assertEquals(2, graph.prefManager().getInt("ANNOUNCEMENT")) // the unread ones

        // Offset 1 with limit 2 skips a1 and gives a2 and a3; afterwards the DAO holds just those
        // two rows.
        assertEquals(listOf("a2", "a3"), ids(repository.loadAnnouncements(1, 2).blockingGet().items))
        assertEquals(listOf("a2", "a3"), graph.homeworkDao().getAll().map { it.id })

        // Loads and stores a1 before it is opened, so opening it below is the read that lowers the
        // count.
        repository.loadAnnouncements(0, 1).blockingGet()
        // Both streams are subscribed before the open, so its update and its count change are
        // recorded.
        val updates = repository.getUpdates().test()
        val badges = graph.notificationRepository().observeAll().test()
        val page = repository.loadAnnouncement("a1").blockingGet()
        val opened = page.items.single() as AnnouncementItem
        // Opening gives a one-item page in which the item is read and has files, the stored row
        // now has files, and no error is set.
        assertTrue(opened.isRead && opened.hasItems && page.error == null)
        assertTrue(graph.homeworkDao().findById("a1")!!.hasItems)
        updates.assertValue(opened)
        // The open lowers ANNOUNCEMENT from 2 to 1, and the preference counter below follows.
        badges.assertValue(NotificationChange(EntityType.ANNOUNCEMENT, 1))
        repository.loadAnnouncement("a1").blockingGet()
        badges.assertValueCount(1) // now stored as read
        assertEquals(1, graph.prefManager().getInt("ANNOUNCEMENT"))
    }

    @Test
    fun announcementsFallBackToTheStoredOnes() {
        val repository = graph.announcementRepository()
        repository.loadAnnouncements(0, 2).blockingGet()
        server.stop()

        // Offline, this limit-1 load still lists both stored rows, a1 and a2, and carries the
        // network error.
        val cached = repository.loadAnnouncements(0, 1).blockingGet()
        assertEquals(listOf("a1", "a2"), ids(cached.items))
        assertTrue(cached.error != null)
        // Offline, the same stored rows do not answer a request for two items from offset 0; that
        // load is asserted to fail.
        assertTrue(runCatching { repository.loadAnnouncements(0, 2).blockingGet() }.isFailure)
        assertEquals(listOf("a2"), ids(repository.loadAnnouncement("a2").blockingGet().items))

        // a3 was never stored, so there is nothing to fall back on.
        val missing = runCatching { repository.loadAnnouncement("a3").blockingGet() }.exceptionOrNull()
        assertTrue("the network error, not the missing row", missing !is exception.ApiException && missing != null)
        graph.database().clearAll()
        assertTrue(runCatching { repository.loadAnnouncements(0, 1).blockingGet() }.isFailure)
    }

    @Test
    fun signInSavesTheSessionProfileCrashKeysStudentsAndToken() {
        // The sign-in code travels as the url's code query parameter; demo-code is the code the
        // seeded backend accepts.
        graph.authRepository().login("tornetra://auth?code=demo-code").blockingAwait()

        val session = graph.userSession()
        assertEquals(SessionData("u1", "token-1"), session.currentSession())
        assertEquals("Иванова Мария Петровна", session.getProfile()!!.profile!!.name)
        // Sign-in also sets the Crashlytics user id, and a user_token custom key taken from the
        // new session.
        assertEquals("u1", FirebaseCrashlytics.getInstance().userId)
        assertEquals("token-1", FirebaseCrashlytics.getInstance().keys["user_token"])
        assertEquals("token-1", graph.prefManager().getString(TokenManager.KEY))
        // Of the stored students, only s1 has a phone.
        assertEquals(listOf("s1"), graph.studentRepository().getStudents().blockingFirst().filter { it.phone != null }.map { it.id })
        assertNull(session.getSchoolIdentity())
    }

    @Test
    fun aMessageKeptInADebugBuildMakesTheNextSignInPickTheFirstSchool() {
        val auth = graph.authRepository()
        assertTrue(runCatching { auth.login("tornetra://auth?code=wrong").blockingAwait() }.isFailure)
        assertNull(graph.userSession().getAuthState())

        // Sets the debuggable flag that BuildConfiguration.isDebugBuild checks.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Kept, and the failed sign-in still fails.
        assertTrue(runCatching { auth.login("tornetra://auth?code=wrong").blockingAwait() }.isFailure)
        assertEquals("Код входа недействителен", graph.userSession().getAuthState()!!.message)
        // The failure message is kept as auth state, yet no session is saved.
        assertNull(graph.userSession().currentSession())

        auth.login("tornetra://auth?code=demo-code").blockingAwait()
        // Because a message was kept, this successful sign-in selects the first school, 5201, and
        // still saves the token.
        assertEquals(SchoolIdentity("5201", "Школа № 1"), graph.userSession().getSchoolIdentity())
        assertEquals("token-1", graph.prefManager().getString(TokenManager.KEY))
    }

    @Test
    fun theDiaryComesFromTheBackendAndOnFailureFromTheStoredRange() {
        val diary = graph.diaryRepository()
        // days is two yyyyMMdd dates joined by a dash; for this range the backend returns four
        // lessons, in this order.
        val page = diary.loadDiary("s1", "20240902-20240910").blockingGet()
        assertEquals(listOf("Математика", "Русский язык", "История", "Литература"), page.items.map { (it as DiaryEntry).subject })
        server.stop()

        // Offline, a narrower range returns only the one stored lesson inside it, with the error
        // set.
        val cached = diary.loadDiary("s1", "20240903-20240909").blockingGet()
        assertEquals(listOf("История"), cached.items.map { (it as DiaryEntry).subject })
        assertTrue(cached.error != null)
        // A range with no stored lesson fails instead of returning an empty page.
        assertTrue(runCatching { diary.loadDiary("s1", "20240911-20240930").blockingGet() }.isFailure)
    }

    @Test
    fun aFileIsUploadedWithProgressAndALinkIsDownloaded() {
        val bytes = ByteArray(20_000) { (it % 251).toByte() }
        val progress = mutableListOf<Long>()
        val uploaded = graph.fileUploadRepository()
            .upload("files/upload", ByteArrayInputStream(bytes), "text/plain", "заметки.txt") { progress += it }
            .blockingGet()

        // The lowercase hex SHA-1 of the sent bytes, which the backend's fileHash must equal.
        val sha1 = MessageDigest.getInstance("SHA-1").digest(bytes).joinToString("") { "%02x".format(it) }
        assertEquals("file1" to sha1, uploaded.attachId to uploaded.fileHash)
        assertEquals(20_000L, progress.last())
        assertEquals("заметки.txt", server.data.getAsJsonArray("uploads")[0].asJsonObject["name"].asString)

        val link = "https://school1.example.ru/files/agenda.pdf"
        graph.fileUploadRepository().download(link).blockingAwait()
        val dm = app.getSystemService(DownloadManager::class.java)
        // Robolectric's DownloadManager shadow records each enqueued request; the first one's uri
        // is the link.
        assertEquals(link, shadowOf(shadowOf(dm).getRequest(0)).uri.toString())
    }

    @Test
    fun notificationCountsAreKeptAndStreamedPerType() {
        val notifications = graph.notificationRepository()
        val all = notifications.observeAll().test()
        val incoming = notifications.getAllNotifications().test()

        notifications.increment(Notification(EntityType.ANNOUNCEMENT))
        notifications.increment(Notification(EntityType.ANNOUNCEMENT))
        notifications.decrement(EntityType.ANNOUNCEMENT)
        notifications.setCount(EntityType.MESSAGE, 5)

        // Each change carries the new total: ANNOUNCEMENT goes 1, 2, 1, and then MESSAGE is set
        // straight to 5.
        all.assertValues(
            NotificationChange(EntityType.ANNOUNCEMENT, 1), NotificationChange(EntityType.ANNOUNCEMENT, 2),
            NotificationChange(EntityType.ANNOUNCEMENT, 1), NotificationChange(EntityType.MESSAGE, 5)
        )
        // The two increments give two values here; the decrement and setCount add none.
        incoming.assertValueCount(2)
        assertEquals(1 to 5, graph.prefManager().getInt("ANNOUNCEMENT") to graph.prefManager().getInt("MESSAGE"))
    }

    @Test
    fun schoolsAreFoundSyncedAndSelected() {
        assertEquals(listOf("sch1", "sch3"), graph.schoolSearchRepository().searchSchools("нижний").blockingGet().map { it.id })

        val schools = graph.userSchoolRepository()
        assertTrue(runCatching { schools.syncUserSchools("u1").blockingAwait() }.isFailure) // no token yet
        graph.userSession().saveSession(SessionData("u1", "token-1"))
        schools.syncUserSchools("u1").blockingAwait()
        // With no choice saved, the first school, v1, is the selected one.
        assertEquals(listOf("v1"), schools.loadSchools().blockingGet().schools.filter { it.isSelected }.map { it.id })

        // Stores announcement x so that the clearing on school change can be seen below.
        graph.homeworkDao().update(AnnouncementEntity("x", null, null, null, null, false, null))
        schools.selectSchool("v2").blockingAwait()
        // Selecting v2 puts its school identity and group in the session, sets the Crashlytics
        // school_id key, saves v2 as savedState and empties the announcement table.
        assertEquals(SchoolIdentity("5202", "Гимназия № 2"), graph.userSession().getSchoolIdentity())
        assertEquals("gymnasium", graph.userSession().getSchoolSelection()!!.groupId)
        assertEquals("5202", FirebaseCrashlytics.getInstance().keys["school_id"])
        assertEquals("v2", schools.savedState!!.schoolId)
        assertTrue(graph.homeworkDao().getAll().isEmpty())

        schools.syncUserSchools("u1").blockingAwait() // the saved choice wins over the first school
        assertEquals(listOf("v2"), schools.loadSchools().blockingGet().schools.filter { it.isSelected }.map { it.id })
    }

    @Test
    fun studentsAreReadFromTheStore() {
        graph.database().studentDao().insertAll(listOf(StudentData("s1", "Пётр", "+7 900"), StudentData("s2", "Анна")))
        val students = graph.studentRepository()

        assertEquals("Пётр", students.getStudent("s1").blockingGet()!!.name)
        assertNull(students.getStudent("s2").blockingGet()) // no phone
        assertNull(students.getStudent("s3").blockingGet())
        assertEquals(listOf("s1", "s2"), students.getStudents().blockingFirst().map { it.id })
    }

    @Test
    fun groupsComeFromTheBackendAndOnFailureFromTheStore() {
        val groups = graph.userGroupRepository()
        server.stop()
        // With the server stopped and nothing stored, the error's cause is the refused connection.
        assertTrue(runCatching { groups.getUserGroups().blockingGet() }.exceptionOrNull()?.cause is java.net.ConnectException)
        startBackend()

        val expected = listOf(UserGroup("g1", "5А", 25), UserGroup("g2", "Учителя", 12))
        assertEquals(expected, groups.getUserGroups().blockingGet().items)
        // Makes the groups route answer 500, so the stored groups come back together with the
        // HttpException.
        server.route("GET", "groups") { 500 to null }
        val cached = groups.getUserGroups().blockingGet()
        assertEquals(expected, cached.items)
        assertTrue(cached.error is HttpException)
    }

    @Test
    fun theMemoryStoreAndAdTargetingKeepWhatTheyAreGiven() {
        val store = graph.memoryListStore()
        store.replaceItems(listOf(1, 2)).blockingAwait()
        // The memory store returns exactly what it was given, and an empty list after clearItems.
        assertEquals(listOf(1, 2), store.loadItems().blockingGet())
        store.clearItems().blockingAwait()
        assertTrue(store.loadItems().blockingGet().isEmpty())

        assertTrue(graph.adTargetingProvider().getTargetingParams().isEmpty())
        graph.database().targetingDao().save(Targeting("52", null, null, null, null, null, "x", "5201"))
        // Null fields give no parameter; the three set fields become adf_puid1, adf_puid7 and
        // adf_puid13.
        assertEquals(
            mapOf("adf_puid1" to "52", "adf_puid7" to "x", "adf_puid13" to "5201"),
            graph.adTargetingProvider().getTargetingParams()
        )
    }
}
