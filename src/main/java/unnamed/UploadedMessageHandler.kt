/*
 * Receives the stored attachment row and shows it in the chat; while the socket is connected, it
 * uploads the prepared part to the doctor or patient endpoint, and AttachmentSendCallback then
 * announces the file over the socket. A null row does nothing, and an offline row is shown but not
 * uploaded.
 */
package unnamed

class UploadedMessageHandler(val uploader: AttachmentUploader) : (ChatMessage2?) -> Unit {
    override fun invoke(p1: ChatMessage2?) {
        p1?.let {
            (uploader.presenter).let {
                it.view.showChatMessage(ChatMapper.toChatModel(p1))
                if (it.socket.isConnected) {
                    val call = if (it.isDoctorChat) {
                        it.dataManager.sendAttachmentPersonalDoctor(it.doctorId, it.cardId, uploader.part)
                    } else {
                        it.dataManager.sendAttachment(it.cardId, uploader.part)
                    }
                    ApiCallExecutor.execute(ApiCall(call, it.view), AttachmentSendCallback(this, p1))
                }
            }
        }
    }
}
