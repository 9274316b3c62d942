/*
 * Declares the screen contract for a consultation chat built on BaseView. It covers observing and
 * showing ChatMessage2 items and ChatModel messages, sending them, results, errors, an empty state
 * with retry, socket connection changes and clicks on links.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LiveData
import com.pelsaza.apimodule.pojo.ConsultationResult
import com.pelsaza.websocket.SocketHost
import valvatec.dobrodoc.pojo.ChatModel

interface ConsultationView : BaseView {
    fun showItem(item: ChatMessage2)
    fun observeMessages(messages: LiveData<List<ChatMessage2>>)
    fun onBackPressed()
    fun sendMessage(message: ChatModel)
    fun showChatMessage(message: ChatModel)
    fun addChatMessage(message: ChatModel)
    fun showConsultationResult(result: ConsultationResult)
    fun showError(message: String)
    fun showEmptyState()
    fun onRetry()
    fun onSocketEvent(event: SocketHost.ConnectionState)
    fun onLinkClicked(link: String, view: View)
}
