package unnamed

import valvatec.dobrodoc.pojo.ChatModel

/** One stored message as the chat list shows it (as toChatModels does for a page). */
fun ChatMessage2.toChatModel(): ChatModel = ChatMapper.toChatModel(this)

/**
 * The stored message after the server reported on it: its status code, text, remote id, whether
 * it carries media, and its card. Everything else is kept.
 */
fun ChatMessage2.withStatus(status: Int, message: String, id: String, media: Boolean, cardId: Int): ChatMessage2 =
    copy(status = status, message = message, id = id, fileDownloaded = media, cardId = cardId)

/** The stored appointment with the status that a push reported; a push without one keeps it. */
fun ChatItem.withStatus(status: String?): ChatItem = copy(status = status ?: this.status)

/** The stored message with another sentStatus code (MessageStatus.code). */
fun ChatMessage2.withStatusCode(status: Int): ChatMessage2 = copy(status = status)
