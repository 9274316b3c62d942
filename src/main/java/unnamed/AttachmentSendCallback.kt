/*
 * Final step of sending a new attachment: once the upload call answers, it announces the returned
 * file reference over the socket under the message's local id, taking the recipient type and ids
 * from the presenter.
 */
package unnamed

import com.pelsaza.apimodule.pojo.AttachmentResponse
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.websocket.SocketHost

import retrofit2.Response

class AttachmentSendCallback(val handler: UploadedMessageHandler, val message: ChatMessage2) : (Response<EntityResponse<AttachmentResponse>>) -> Unit {
    override fun invoke(p1: Response<EntityResponse<AttachmentResponse>>) {
        handler.uploader.presenter.let {
            // A missing file reference or mime type is sent as an empty string.
            it.socket.sendFile(p1.body()?.data?.file ?: "",
                    message.localId,
                    handler.uploader.mimeType ?: "", handler.uploader.file.name, if (it.isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (it.isDoctorChat) null else "${it.cardId}", if (it.isDoctorChat) it.doctorId else null,
                    if (it.isDoctorChat) it.cardId else null
            )
        }
    }
}
