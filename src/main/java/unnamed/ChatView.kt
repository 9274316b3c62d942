/*
 * Declares the callbacks a chat screen implements: loading indicators, socket connection state,
 * showing and updating the chat and its messages, errors and popups, input and swipe locking, the
 * file picker, sending, and the cancel-consultation dialog.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LiveData
import com.pelsaza.websocket.SocketHost
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog

interface ChatView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun onSocketEvent(event: SocketHost.ConnectionState)

    fun showChat(it: ChatModel)

    /**
     * Takes LiveData rather than a snapshot, so the implementer subscribes and receives later
     * changes to the message list.
     */
    fun observeItems(items: LiveData<List<ChatMessage2>>)

    fun scrollToBottom()

    fun showMessage(it: ChatModel)

    fun showItem(it: ChatMessage2)

    fun showChatUpdate(it: ChatModel)

    fun showError(message: String?)

    fun showPopup(text: String, v: View)

    fun getStatusText(status: Int): String

    fun setInputEnabled(enabled: Boolean)

    fun lockSwipe(lock: Boolean)

    fun removeMessage(id: String)

    fun showFilePicker()

    fun sendMessage(chatModel: ChatModel)

    fun showCancelDialog(specialist: String?, chatId: Int, chatStatus: Int?, reasonsData: CancelConsultationDialog.Companion.DialogData)
}
