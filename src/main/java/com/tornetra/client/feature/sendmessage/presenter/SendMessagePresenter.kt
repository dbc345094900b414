/*
 * Drives the compose-message screen: it shows the sender name and, for replies, the quoted
 * message, loads the chosen recipients as chips, uploads attachments with progress and sends the
 * message. Work runs on the io scheduler and results reach the view on the ui scheduler, and each
 * subscription is added to the base presenter's disposables. Uploads are also kept by uuid so a
 * single one can be cancelled. Recipients are read from the messages repository both for display
 * and at send time. Closing the screen registers a listener that reloads them when the selection
 * screen reports a submit.
 */
package com.tornetra.client.feature.sendmessage.presenter

import android.net.Uri
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import com.tornetra.client.base.BaseNotificationPresenter
import com.tornetra.client.feature.sendmessage.view.SendMessageView
import com.tornetra.client.model.UploadedFileViewModel
import io.reactivex.Completable
import event.CloseScreen
import event.MessageSent
import filter.MessagesFilterSetter
import io.reactivex.disposables.Disposable
import mapper.ChipViewMapper
import model.ReceiverSubmitted
import model.SendMessageType
import moxy.InjectViewState
import repository.FileRepository
import repository.MessagesRepository
import repository.ProfileRepository
import upload.UploadProgress
import usecase.ReplyMessageUseCase
import usecase.SendMessageUseCase
import java.io.InputStream

@InjectViewState
class SendMessagePresenter(
    private val repository: MessagesRepository,
    private val profileRepository: ProfileRepository,
    private val fileRepository: FileRepository,
    private val sendMessageUseCase: SendMessageUseCase,
    private val replyMessageUseCase: ReplyMessageUseCase,
    private val sendMessageType: SendMessageType,
    private val chipViewMapper: ChipViewMapper,
    private val messagesFilterSetter: MessagesFilterSetter
) : BaseNotificationPresenter<SendMessageView>() {

    // Set while a send request is running, so a second tap is ignored
    private var sending = false

    // Running uploads by file uuid, kept so they can be cancelled
    private val uploadRequests = mutableMapOf<String, Disposable>()

    companion object {
        // Result key under which subscribeToSubmitEvents receives the recipient selection screen's
        // submit.
        const val EVENT_SUBMITTED_RECIPIENTS = "SUBMIT_RECEIVER_USER"
    }

    /**
     * Runs when the first view attaches. Only a Reply type shows the quoted message, and a null
     * profile name is shown as an empty string.
     */
    override fun onFirstViewAttach() {
        when (sendMessageType) {
            is SendMessageType.Reply -> showReply(sendMessageType)
            is SendMessageType.Forward -> Unit
            is SendMessageType.New -> Unit
        }
        profileRepository.getProfile()
            .subscribeBy(
                onSuccess = { viewState.showSender(it.name.orEmpty()) },
                onError = { }
            )
            .addTo(disposables())
    }

    /**
     * Maps each selected receiver to a chip model and collects them into a set, so receivers that
     * map to equal chips show once. Errors go to the shared error handler.
     */
    fun loadRecipients() {
        repository.getSelectedReceivers()
            .flattenAsObservable { it }
            .map {
                chipViewMapper.map(it)
            }
            .toList()
            .map { it.toSet() }
            .subscribeOn(schedulers().io())
            .observeOn(schedulers().ui())
            .subscribeBy(
                onSuccess = { viewState.showReceivers(it) },
                onError = { errorHandler().handle(it) }
            )
            .addTo(disposables())
    }

    /**
     * The result listener is registered before navigating, so a ReceiverSubmitted result that
     * arrives afterwards triggers loadRecipients.
     */
    fun close() {
        subscribeToSubmitEvents()
        navigator().navigate(CloseScreen)
    }

    fun cancelUpload(uuid: String) {
        // Disposing ends the upload's subscription, so neither the success nor the failure
        // progress update reaches the view. An unknown uuid does nothing.
        uploadRequests[uuid]?.dispose()
        uploadRequests.remove(uuid)
    }

    fun sendMessage(subject: String, text: String, uploadedFiles: List<UploadedFileViewModel>) {
        // Checked and set before subscribing and cleared in doFinally, so it
        // is reset after both success and error.
        if (sending) return

        // Attachments without a name are dropped, and names and ids come from the same filtered
        // list, so they stay paired by index. For example, three files where the second has a null
        // name give two names and two ids. A missing id becomes an empty string.
        val files = uploadedFiles.filter { !it.name.isNullOrEmpty() }
        val fileNames = files.map { it.name.orEmpty() }
        val fileIds = files.map { it.id.orEmpty() }

        repository
            .getSelectedReceivers()
            .also { sending = true }
            .flatMapCompletable { receivers ->
                when (sendMessageType) {
                    // A New message carries the subject and receivers. A Reply passes only the
                    // original message id, the text and the attachments, so the subject and
                    // fetched receivers are not used.
                    SendMessageType.New -> sendMessageUseCase.execute(
                        SendMessageUseCase.Params(
                            subject,
                            text,
                            receivers,
                            fileNames,
                            fileIds
                        )
                    )
                    is SendMessageType.Reply -> replyMessageUseCase.execute(
                        ReplyMessageUseCase.Params(
                            sendMessageType.messageId,
                            text,
                            fileNames,
                            fileIds
                        )
                    )
                    is SendMessageType.Forward -> {
                        Completable.error(Throwable("NOT IMPLEMENTED"))
                    }
                }
            }
            .subscribeOn(schedulers().io())
            .observeOn(schedulers().ui())
            .doFinally { sending = false }
            .subscribeBy(
                onComplete = {
                    messagesFilterSetter.setFilter("")
                    navigator().navigate(MessageSent)
                },
                onError = { errorHandler().handle(it) }
            )
            .addTo(disposables())
    }

    // Reloads the recipients once the receiver selection screen reports a submit
    fun subscribeToSubmitEvents() {
        // Only ReceiverSubmitted results are handled, and any other result under this key is
        // ignored.
        navigator().setResultListener(EVENT_SUBMITTED_RECIPIENTS) {
            when (it) {
                is ReceiverSubmitted -> loadRecipients()
            }
        }
    }

    /**
     * Passes the quoted message fields from the Reply type to the view unchanged.
     */
    fun showReply(type: SendMessageType.Reply) {
        viewState.showReplyMessage(
            author = type.author,
            date = type.date,
            body = type.body,
            attachName = type.attachName
        )
    }

    fun uploadFile(
        stream: InputStream,
        uuid: String,
        uri: Uri,
        fileNameAndSize: Pair<String, Long>,
        extension: String,
        isSilent: Boolean,
        onProgressCallback: (uploaded: UploadProgress) -> Unit
    ) {
        profileRepository
            .getProfile()
            .subscribeOn(schedulers().io())
            .doOnSubscribe {
                // isSilent chooses between resetting progress to 0 on an existing row for this
                // uuid and adding a new file row. Either happens as the subscription starts,
                // before the profile is fetched.
                if (isSilent) {
                    viewState.updateFileProgress(uuid, 0f, null, null)
                } else {
                    viewState.addFile(
                        name = fileNameAndSize.first,
                        size = fileNameAndSize.second,
                        uuid = uuid,
                        uri = uri
                    )
                }
            }
            .flatMap {
                // The upload uses the profile's contract id, or an empty string if it is absent.
                // Progress callbacks go straight to the caller, because observeOn below only
                // affects the result.
                fileRepository.uploadFile(
                    contractId = it.contractId.orEmpty(),
                    file = stream,
                    extension = extension,
                    name = fileNameAndSize.first,
                    progressCallback = onProgressCallback
                )
            }
            .observeOn(schedulers().ui())
            .subscribeBy(
                onSuccess = {
                    viewState.updateFileProgress(
                        uuid = uuid,
                        progress = 1f,
                        attachId = it.attachId,
                        fileHash = it.fileHash
                    )
                },
                onError = {
                    // A negative progress marks the upload as failed
                    viewState.updateFileProgress(
                        uuid = uuid,
                        progress = -1f,
                        attachId = null,
                        fileHash = null
                    )
                }
            )
            .also {
                // The disposable is held both by the shared disposables and by uploadRequests. It
                // is disposed with the presenter and can also be cancelled alone by uuid.
                disposables().add(it)
            }
            .also {
                // A second upload with the same uuid replaces this entry, so cancelUpload can
                // reach only the newer one.
                uploadRequests[uuid] = it
            }
    }
}
