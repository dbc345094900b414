package model

/** What the send-message screen does: a new message, a reply to one, or a forward. */
sealed class SendMessageType {
    object New : SendMessageType()

    data class Reply(
        val messageId: String,
        val author: String,
        val date: String,
        val body: String,
        val attachName: String?
    ) : SendMessageType()

    object Forward : SendMessageType()
}
