/*
 * Declares the send-message screen and backs it with a view state that records each call as a
 * tagged command. Sender, receivers and reply use command's default strategy. File rows use
 * AddToEndStrategy, so every addFile and progress update is queued and replayed in order. The uuid
 * ties a progress update to the row that addFile created with it.
 */
package com.tornetra.client.feature.sendmessage.view

import android.net.Uri
import com.tornetra.client.base.CommandViewState
import mapper.ChipViewMapper.Chip
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndStrategy

/** The send-message screen. A file row is updated with progress 0..1, or -1 when its upload failed. */
interface SendMessageView : MvpView {
    fun showSender(name: String)
    fun showReceivers(receivers: Set<Chip>)
    fun showReplyMessage(author: String, date: String, body: String, attachName: String?)
    fun updateFileProgress(uuid: String, progress: Float, attachId: String?, fileHash: String?)
    fun addFile(name: String, size: Long, uuid: String, uri: Uri)
}

/** Moxy's view state for SendMessageView, written by hand as the annotation processor would. */
class `SendMessageView$$State` : CommandViewState<SendMessageView>(), SendMessageView {

    override fun showSender(name: String) = command("showSender") { it.showSender(name) }

    override fun showReceivers(receivers: Set<Chip>) =
        command("showReceivers") { it.showReceivers(receivers) }

    override fun showReplyMessage(author: String, date: String, body: String, attachName: String?) =
        command("showReplyMessage") { it.showReplyMessage(author, date, body, attachName) }

    /**
     * AddToEndStrategy keeps every update, not just the last, so a reattached view replays a row's
     * whole sequence, for example 0.25, 0.5, 1.
     */
    override fun updateFileProgress(uuid: String, progress: Float, attachId: String?, fileHash: String?) =
        command("updateFileProgress", AddToEndStrategy::class.java) {
            it.updateFileProgress(uuid, progress, attachId, fileHash)
        }

    /**
     * Also appended, so a reattached view rebuilds the file list in the order the files were
     * added.
     */
    override fun addFile(name: String, size: Long, uuid: String, uri: Uri) =
        command("addFile", AddToEndStrategy::class.java) { it.addFile(name, size, uuid, uri) }
}
