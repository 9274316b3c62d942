package unnamed

/** A stored chat message after the server reported on it (status code, text, remote id, media state, chat). */
object ChatMessageFactory {
    fun create(message: ChatMessage2, status: Int, text: String, id: String, fileDownloaded: Boolean, chatId: Int): ChatMessage2 =
        message.withStatus(status, text, id, fileDownloaded, chatId)
}
