/*
 * Rx mapping step that resends the card's failed rows and passes the same list on unchanged. Text
 * rows go straight to the socket through sendMedia, with the recipient type and ids read from the
 * presenter. Rows that have a file name are posted to the main looper as ResendRunnable, which
 * uploads them again through the presenter.
 */
package unnamed

import android.os.Handler
import android.os.Looper

import com.pelsaza.websocket.SocketHost

import io.reactivex.functions.Function

class UndeliveredResender(val presenter: ChatPresenter) : Function<List<ChatMessage2?>, List<ChatMessage2?>> {

    fun resendUndelivered(it: List<ChatMessage2?>) : List<ChatMessage2?> {
        if (!it.isEmpty()) {
            it.forEach {
                if (it != null) {
                    // attachments are uploaded again, text messages go straight to the socket
                    if (it.fileName != null)
                        // Posted to the main looper, so the upload starts there rather than inside
                        // this map step.
                        Handler(Looper.getMainLooper()).post(ResendRunnable(it,this))
                    else presenter.socket.sendMedia(
                            it.message, it.localId, false, if (presenter.isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (presenter.isDoctorChat) null else "${presenter.cardId}",
                            if (presenter.isDoctorChat) presenter.cardId else null
                    )
                }
            }
        }
        return it
    }

    override fun apply(o: List<ChatMessage2?>) = resendUndelivered(o)

}
