package unnamed

import android.text.Html
import androidx.lifecycle.MutableLiveData
import com.pelsaza.websocket.pojo.ChatMessage
import valvatec.dobrodoc.pojo.ChatModel

/** Stored chat messages (chat_table rows) as the chat lists show them. */
object ChatMapper {

    /** A closed consultation's results ("finished") are HTML, shown formatted. */
    fun toChatModel(message: ChatMessage2): ChatModel =
        ChatModel(
            message.localId,
            MutableLiveData(message.message),
            message.outgoing,
            message.date,
            message.type,
            MessageStatus.of(message.status),
            message.mimeType,
            message.fileName,
            if (message.type == "finished") Html.fromHtml(message.message, Html.FROM_HTML_MODE_COMPACT) else null,
            message.id
        ).apply { downloaded.value = message.fileDownloaded }

    fun toChatModels(messages: List<ChatMessage2?>?): ArrayList<ChatModel> =
        ArrayList(messages.orEmpty().filterNotNull().map { toChatModel(it) })

    /** A support-chat message the socket brought, stored under the user's id. */
    fun fromSocketMessage(message: ChatMessage, userId: Int): ChatMessage2 = message.fromMessage(userId)

    /** An operator's support-chat message, stored under the user's id. */
    fun fromSocketChat(message: ChatMessage, userId: Int): ChatMessage2 = message.fromMessage(userId)

    /** A new incoming row for the list. */
    fun toUpdateModel(message: ChatMessage2): ChatModel = toChatModel(message)
}
