package unnamed

import android.os.Handler
import android.os.Looper
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.pojo.ChatMessage
import com.pelsaza.websocket.pojo.SocketChatHistory

/**
 * What ChatSocketClient tells its subscribers: connection state, messages, read marks (message ids),
 * history pages, a successful auth and the other side joining the room.
 */
interface SocketListener {
    fun onConnectionStateChanged(state: SocketHost.ConnectionState)
    fun onNewMessage(message: ChatMessage?)
    fun onRawMessage(id: String)
    fun onHistory(history: SocketChatHistory)
    fun onReset()
    fun onJoinChat(userId: Int)
}

/**
 * Calls [action] for each subscriber entry (entries of unsubscribed names hold null) on the main
 * thread, since the subscribers store messages through LiveData and update their screens.
 */
fun notifyListeners(listeners: Map<String, SocketListener?>, action: (Map.Entry<String, SocketListener?>) -> Unit) {
    val entries = listeners.entries.toList()
    Handler(Looper.getMainLooper()).post { for (entry in entries) action(entry) }
}
