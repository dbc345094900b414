/*
 * Tests of SendMessagePresenter, taken from the app graph and run against a BackendServer whose
 * recorded messages and uploads the tests read back. RecordingView turns each view callback into
 * one string in calls, and for file callbacks it also records the calling thread. No scheduler is
 * replaced here, so Rx work runs on real background threads. waitUntil therefore polls for up to 5
 * seconds while draining the main looper. presenter() stores the profile and the selected receiver
 * first, and only then creates the presenter and attaches the view, so its first callbacks are
 * already recorded.
 */
package com.tornetra.client.feature.sendmessage

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import com.tornetra.client.app.TorneTraApp
import com.tornetra.client.feature.sendmessage.presenter.SendMessagePresenter
import com.tornetra.client.feature.sendmessage.view.SendMessageView
import com.tornetra.client.model.UploadedFileViewModel
import la.Profile
import la.UserProfile
import mapper.ChipViewMapper.Chip
import model.ReceiverSubmitted
import model.SendMessageType
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.MessagesRepository.Receiver
import java.io.File
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class SendMessagePresenterTest {
    companion object {
        lateinit var server: BackendServer

        @JvmStatic @BeforeClass fun startBackend() {
            server = BackendServer(File("stubs/backend/seed.json")).apply { start() }
            System.setProperty("tornetra.baseUrl", server.baseUrl)
        }

        @JvmStatic @AfterClass fun stopBackend() {
            server.stop()
            // Clearing the property keeps later test classes from reading a stopped server's URL.
            System.clearProperty("tornetra.baseUrl")
        }
    }

    class RecordingView : SendMessageView {
        /**
         * Copy-on-write collections are used because callbacks may be added from other threads
         * while the test thread reads them.
         */
        val calls = CopyOnWriteArrayList<String>()
        /**
         * The tests expect this set to hold only the main looper's thread.
         */
        val fileThreads = CopyOnWriteArraySet<Thread>()
        override fun showSender(name: String) { calls += "sender $name" }
        override fun showReceivers(receivers: Set<Chip>) { calls += "receivers ${receivers.map { it.text }}" }
        override fun showReplyMessage(author: String, date: String, body: String, attachName: String?) {
            calls += "reply $author $date $body $attachName"
        }
        override fun updateFileProgress(uuid: String, progress: Float, attachId: String?, fileHash: String?) {
            calls += "progress $uuid $progress $attachId $fileHash"
            fileThreads += Thread.currentThread()
        }
        override fun addFile(name: String, size: Long, uuid: String, uri: Uri) {
            calls += "file $name $size $uuid"
            fileThreads += Thread.currentThread()
        }
    }

    private val graph = (RuntimeEnvironment.getApplication() as TorneTraApp).component
    private val view = RecordingView()
    private val uri = Uri.parse("content://files/1")

    private fun presenter(type: SendMessageType, signedIn: Boolean = true): SendMessagePresenter {
        // The profile is parsed with the graph's Gson and carries only a name and contractId.
        val profile = graph.gson().fromJson("""{"name":"Иван Петров","contractId":"c-101"}""", Profile::class.java)
        // With signedIn false no profile is saved, and the silent-upload test then records no
        // sender line.
        if (signedIn) graph.userSession().saveProfile(UserProfile(profile))
        select(Receiver("7", "Анна"))
        return graph.sendMessagePresenter(type).also { it.attachView(view) }
    }

    /**
     * blockingAwait ensures the selection is stored before the next step reads it.
     */
    private fun select(vararg receivers: Receiver) = graph.memoryListStore().replaceItems(receivers.toList()).blockingAwait()

    /**
     * The activity is bound to the navigator so that close and leaving the screen have an activity
     * to finish.
     */
    private fun screen() = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        .also { graph.navigator().bind(it) }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            // On timeout the message lists every call the view got, which shows how far the flow
            // went.
            check(System.currentTimeMillis() < end) { "timed out, view got ${view.calls}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Twenty rounds of about 10 ms give late callbacks time to land before a test checks that
     * something did not happen.
     */
    private fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * This reads under server.data's lock. Each message is compared as its exact JSON text, and a
     * missing array gives an empty list.
     */
    private fun messages() = synchronized(server.data) { server.data.getAsJsonArray("messages")?.map { it.toString() }.orEmpty() }

    @Test fun firstAttachShowsReplyAndSender() {
        val presenter = presenter(SendMessageType.Reply("m1", "Анна", "01.09", "Привет", "plan.pdf"))
        // In a reply, the quoted message is shown before the sender.
        assertEquals(listOf("reply Анна 01.09 Привет plan.pdf", "sender Иван Петров"), view.calls)
        // A view attached later (after recreation) gets both again.
        assertEquals(view.calls, RecordingView().also { presenter.attachView(it) }.calls)
    }

    /**
     * After close finishes the activity, a new two-receiver selection plus the
     * EVENT_SUBMITTED_RECIPIENTS result makes the presenter reload its chips.
     */
    @Test fun receiversShownAsChipsAndReloadedAfterSubmit() {
        val presenter = presenter(SendMessageType.New)
        val activity = screen()
        presenter.loadRecipients()
        waitUntil { "receivers [Анна]" in view.calls }
        presenter.close()
        assertTrue(activity.isFinishing)
        select(Receiver("7", "Анна"), Receiver("9", "Олег"))
        graph.navigator().sendResult(SendMessagePresenter.EVENT_SUBMITTED_RECIPIENTS, ReceiverSubmitted)
        waitUntil { "receivers [Анна, Олег]" in view.calls }
    }

    @Test fun newMessageSentOnceWithNamedFilesThenFilterResetAndScreenLeft() {
        val presenter = presenter(SendMessageType.New)
        val activity = screen()
        graph.messagesFilterSetter().setFilter("Анна")
        val before = messages().size
        val files = listOf(UploadedFileViewModel("f1", "a.pdf"), UploadedFileViewModel("f2", null))
        presenter.sendMessage("Тема", "Текст", files)
        // Two sends must produce one stored message. The file with a null name is dropped from
        // both lists, so only a.pdf and f1 appear.
        presenter.sendMessage("Тема", "Текст", files)
        waitUntil { activity.isFinishing }
        settle()
        // Sending also resets the messages filter from Анна to an empty string.
        assertEquals("", graph.messagesFilterSetter().current)
        assertEquals(
            listOf("""{"subject":"Тема","text":"Текст","receivers":[{"id":"7","name":"Анна"}],"fileNames":["a.pdf"],"fileIds":["f1"],"kind":"send"}"""),
            messages().drop(before)
        )
    }

    @Test fun replyGoesToReplyEndpointAndForwardFailsToErrorHandler() {
        val before = messages().size
        presenter(SendMessageType.Reply("m1", "Анна", "01.09", "Привет", null)).sendMessage("", "Спасибо", emptyList())
        waitUntil { messages().size > before }
        // A reply stores messageId m1 with kind "reply" and no subject or receivers.
        assertEquals("""{"messageId":"m1","text":"Спасибо","fileNames":[],"fileIds":[],"kind":"reply"}""", messages().last())
        presenter(SendMessageType.Forward).sendMessage("", "Спасибо", emptyList())
        // Forward reaches the error handler, which shows NOT IMPLEMENTED, and the message count
        // grows by the reply only.
        waitUntil { ShadowToast.getTextOfLatestToast() == "NOT IMPLEMENTED" }
        assertEquals(before + 1, messages().size)
    }

    @Test fun uploadAddsRowAndEndsWithAttachIdAndHash() {
        val progress = CopyOnWriteArrayList<Long>()
        // "абв" is 6 bytes in UTF-8, which matches the declared size of 6 and the last uploaded
        // value.
        presenter(SendMessageType.New).uploadFile("абв".byteInputStream(), "u1", uri, "a.txt" to 6L, "text/plain", false) {
            progress += it.uploaded
        }
        waitUntil { view.calls.any { it.startsWith("progress") } }
        val hash = synchronized(server.data) { server.data.getAsJsonArray("uploads").last().asJsonObject }
        // calls[0] is the sender line from attach, calls[1] is the added row, and calls[2] is the
        // final progress of 1.0 with the server's attachId and fileHash.
        assertEquals("file a.txt 6 u1", view.calls[1])
        assertEquals("progress u1 1.0 ${hash["attachId"].asString} ${hash["fileHash"].asString}", view.calls[2])
        assertEquals(6L, progress.last())
        assertEquals(setOf(Looper.getMainLooper().thread), view.fileThreads)
    }

    @Test fun silentUploadResetsRowAndFailureMarksIt() {
        presenter(SendMessageType.New, signedIn = false)
            .uploadFile("абв".byteInputStream(), "u1", uri, "a.txt" to 6L, "text/plain", true) {}
        waitUntil { view.calls.size == 2 }
        // The silent upload first resets the row to 0.0 and then marks the failure with -1.0, and
        // it never adds a row.
        assertEquals(listOf("progress u1 0.0 null null", "progress u1 -1.0 null null"), view.calls)
        assertEquals(setOf(Looper.getMainLooper().thread), view.fileThreads)
    }

    @Test fun cancelUploadStopsOnlyThatUpload() {
        val release = CountDownLatch(1)
        val blocked = object : InputStream() {
            // read waits on the latch and then reports end of stream. runCatching absorbs an
            // InterruptedException from await.
            override fun read(): Int = -1.also { runCatching { release.await() } }
        }
        val presenter = presenter(SendMessageType.New)
        presenter.uploadFile(blocked, "u1", uri, "a.txt" to 1L, "text/plain", false) {}
        presenter.uploadFile("b".byteInputStream(), "u2", uri, "b.txt" to 1L, "text/plain", false) {}
        // u1 is cancelled while its stream is still blocked. After release, u2 completes, and
        // settle lets any late u1 callback show up before the check.
        presenter.cancelUpload("u1")
        release.countDown()
        waitUntil { view.calls.any { it.startsWith("progress u2 1.0") } }
        settle()
        assertTrue(view.calls.none { it.startsWith("progress u1") })
    }
}
