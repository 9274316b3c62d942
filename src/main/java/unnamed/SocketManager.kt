/*
 * Forwards chat, history and call-signalling requests from the app to one socket client per
 * manager, whose events go to the given listener. subscribe lazily builds and connects that client
 * from url, so until it has run, or after reconnect drops the client, every other forwarding
 * method quietly does nothing through its safe call. The token goes out only through authenticate,
 * and call-signalling messages are tagged with chatId. Outgoing files have their kind picked from
 * their content type by toMessageType. The companion keeps the most recently created manager.
 */
package unnamed

import android.util.Log
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.pojo.ChatMessageType
import com.pelsaza.websocket.pojo.createAnswerMessage
import com.pelsaza.websocket.pojo.createCandidateMessage
import com.pelsaza.websocket.pojo.createChatBotMessage
import com.pelsaza.websocket.pojo.createEndCallMessage
import com.pelsaza.websocket.pojo.createReadyMessage
import com.pelsaza.websocket.pojo.createRejectMessage
import com.pelsaza.websocket.pojo.createTextMessage
import com.pelsaza.websocket.pojo.createTypedChatMessage
import org.webrtc.IceCandidate

class SocketManager(val token: String, val url: String, val listener: SocketListener, val chatId: String?) {

    private var socket: ChatSocketClient? = null

    companion object {
        /** Settings (system properties) that name the chat and call-signalling servers, as dobrodoc.api.url names the API; unset, the URLs in the code. */
        const val CHAT_URL_PROPERTY = "dobrodoc.chat.url"
        const val SUPPORT_URL_PROPERTY = "dobrodoc.support.url"
        const val RTC_URL_PROPERTY = "dobrodoc.rtc.url"

        private var instance: SocketManager? = null
        /**
         * Each call builds a new manager, stores it in place of any earlier one and returns it.
         */
        fun create(token: String, url: String, listener: SocketListener, chatId: String? = null): SocketManager {
            instance = SocketManager(token, url, listener, chatId)
            return instance!!
        }
    }

    fun authenticate() {
        // Sends the token unless a connection is still being opened; with no client yet, nothing
        // is sent.
        if (socket?.connectionState != SocketHost.ConnectionState.CONNECTING) socket?.emitAuth(SocketHost.SocketAuth(token))
    }

    fun subscribe(className: String) {
        if (socket != null && socket?.isConnected() == true) {
            socket?.subscribe(className, listener)
        } else try {
            // A client exists only after this path runs; an existing but disconnected client is
            // reused here, not reconnected.
            if (socket == null) {
                socket = ChatSocketClient(url)
                socket?.connect()
            }
            socket?.subscribe(className, listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * False when no client exists.
     */
    val isConnected: Boolean
        get() = socket?.isSocketConnected() ?: false

    /**
     * Refreshes and then drops the current client, so the next subscribe builds and connects a new
     * one from url.
     */
    fun reconnect() {
        Log.w("Socket", "disconnect, client:${socket != null}")
        socket?.refreshConnection()
        socket = null
    }

    fun requestHistory(otherId: Int, type: SocketHost.MessageRecipientType, offset: Int? = null) {
        // Always passes 0 and 20 along with the optional offset.
        socket?.emitGetHistory(otherId, 0, 20, type, offset)
    }

    fun requestOperatorHistory(startId: Int, endId: Int) {
        socket?.emitGetHistoryWithOperator(startId, endId)
    }

    fun joinAppointmentRoom() {
        // Throws if chatId is null or not a number.
        socket?.emitJoinAppointmentRoom(chatId!!.toInt())
    }

    fun joinRoom(roomId: Int, type: SocketHost.MessageRecipientType, chatId: Int? = null) {
        socket?.emitJoinRoom(roomId, type, chatId)
    }

    fun leaveChatRoom() {
        socket?.emitChatRoomLeave()
    }

    fun markRead(id: String, type: SocketHost.MessageRecipientType) {
        socket?.emitReadMessages(id, type)
    }

    fun sendAnswer(description: String) {
        // Call-signalling messages carry chatId, or an empty id when it is null.
        socket?.emitCallMessage(createAnswerMessage(description, chatId ?: ""))
    }

    fun sendFile(
        url: String,
        recipient: Long,
        type: String,
        fileName: String,
        messageType: SocketHost.MessageRecipientType,
        messageTime: String? = null,
        messageId: Int? = null,
        appointmentId: Int? = null
    ) {
        // The file's kind comes from its content type through toMessageType.
        val message = createTypedChatMessage(url, recipient, toMessageType(type), fileName, messageType, messageTime, messageId, appointmentId)
        socket?.emitOutgoingMessage(message, recipient)
    }

    fun sendMessage(
        message: String,
        recipient: Long,
        isMedia: Boolean,
        messageType: SocketHost.MessageRecipientType,
        messageTime: String?,
        messageId: Int?
    ) {
        val msg = createChatBotMessage(message, recipient, isMedia, messageType, messageTime, messageId)
        socket?.emitOutgoingMessage(msg, recipient)
    }

    fun sendEndCall() {
        socket?.emitCallMessage(createEndCallMessage(chatId ?: ""))
    }

    fun sendIceCandidate(ice: IceCandidate) {
        socket?.emitCallMessage(createCandidateMessage(ice, chatId ?: ""))
    }

    fun sendMedia(
        message: String,
        recipient: Long,
        isMedia: Boolean = true,
        messageType: SocketHost.MessageRecipientType,
        messageTime: String? = null,
        messageId: Int? = null,
        context: Int? = null
    ) {
        val textMessage = createTextMessage(message, recipient, isMedia, messageType, messageTime, messageId, context)
        socket?.emitOutgoingMessage(textMessage, recipient)
    }

    fun sendCallAccept() {
        socket?.emitCallMessage(createReadyMessage(chatId ?: ""))
    }

    fun sendCallReject() {
        socket?.emitCallMessage(createRejectMessage(chatId ?: ""))
    }

    private fun toMessageType(contentType: String): ChatMessageType {
        // Checks run in order on substrings, so video/mp4 gives VIDEO, application/pdf gives FILE,
        // audio/ogg gives VOICE, and a type matching none, such as text/plain, also gives FILE.
        return when {
            contentType.contains("video") -> ChatMessageType.VIDEO
            contentType.contains("image") -> ChatMessageType.IMAGE
            contentType.contains("application") -> ChatMessageType.FILE
            contentType.contains("audio") -> ChatMessageType.VOICE
            else -> {
                ChatMessageType.FILE
            }
        }
    }


    /**
     * Unlike subscribe, these take their own listener and never create a client.
     */
    fun unsubscribe(className: String, listener: SocketListener) {
        socket?.unsubscribe(className, listener)
    }

    fun listenTo(className: String, listener: SocketListener) {
        socket?.subscribe(className, listener)
    }
}
