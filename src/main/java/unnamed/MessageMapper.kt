package unnamed

import com.pelsaza.websocket.pojo.ChatMessage
import valvatec.dobrodoc.pojo.ChatModel

/** One stored chat message as a list row (ChatMapper's mapping). */
object MessageMapper {
    fun toChatModel(message: ChatMessage2): ChatModel = ChatMapper.toChatModel(message)
}

/** A message the socket brought, to store in the chat of [cardId] (the appointment, or the card in a personal-doctor chat). */
fun ChatMessage.fromMessage(cardId: Int): ChatMessage2 =
    ChatMessage2(
        0L, id ?: "-1", cardId, message, getType().type, isSentByUser ?: false, getMessageStatus().status,
        dateSent ?: DateUtils.currentFullTimestamp(), "text/*", true, getFileName().ifEmpty { null }
    )

/** The closing message of a finished consultation (its results text), to store in the chat of [cardId]. */
fun ChatMessage.fromFinished(cardId: Int): ChatMessage2 = fromMessage(cardId).copy(type = com.pelsaza.websocket.pojo.ChatMessageType.FINISHED.type)

fun ChatMessage2.asListModel(): ChatModel = MessageMapper.toChatModel(this)
