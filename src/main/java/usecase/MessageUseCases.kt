package usecase

import api.MessagesApi
import io.reactivex.Completable
import repository.MessagesRepository.Receiver

/** Sends a new message to the backend. */
class SendMessageUseCase(private val api: MessagesApi) {
    data class Params(
        val subject: String,
        val text: String,
        val receivers: List<Receiver>,
        val fileNames: List<String>,
        val fileIds: List<String>
    )

    fun execute(params: Params): Completable = api.send(params)
}

/** Sends a reply to a message to the backend. */
class ReplyMessageUseCase(private val api: MessagesApi) {
    data class Params(
        val messageId: String,
        val text: String,
        val fileNames: List<String>,
        val fileIds: List<String>
    )

    fun execute(params: Params): Completable = api.reply(params)
}
