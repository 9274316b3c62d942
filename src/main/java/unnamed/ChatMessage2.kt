package unnamed

/**
 * A chat message (a row of `chat_table`). localId is the local row id (0 lets SQLite assign one),
 * id the server's message id, cardId the chat it belongs to. The JVM getter names are the ones
 * ChatDaoImpl binds.
 */
data class ChatMessage2(
    @get:JvmName("getLocalMessageId") val localId: Long,
    @get:JvmName("getMessageId") val id: String,
    @get:JvmName("getChatId") val cardId: Int,
    val message: String,
    val type: String,
    @get:JvmName("isOutgoing") val outgoing: Boolean,
    @get:JvmName("getSentStatus") val status: Int,
    val date: String,
    val mimeType: String,
    @get:JvmName("isFileDownloaded") val fileDownloaded: Boolean,
    val fileName: String?
)
