/*
 * Given the local id of a stored attachment row, loads that row and hands it to
 * UploadedMessageHandler.
 */
package unnamed

import java.io.File
import okhttp3.MultipartBody

class AttachmentUploader(val presenter: ChatPresenter, val part: MultipartBody.Part, val mimeType: String?, val file: File) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        load(presenter.dataManager.observeMessage(p1),UploadedMessageHandler(this))
    }
}
