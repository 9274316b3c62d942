/*
 * Holds one chat entry for a recycler list. Constructor fields carry its data, while LiveData
 * holders let views watch the text and the download and skip state change in place. The view type
 * is picked once, at construction, from the direction flag and the messageType string.
 */
package valvatec.dobrodoc.pojo

import android.net.Uri
import android.text.Spanned
import androidx.annotation.Keep
import unnamed.BaseRecyclerAdapter
import unnamed.MessageStatus
import unnamed.MessageViewType
import androidx.lifecycle.MutableLiveData

@Keep
data class ChatModel(
    val id: Long = 0L,
    val message: MutableLiveData<String>,
    val outgoing: Boolean,
    var date: String,
    val messageType: String,
    var status: MessageStatus?,
    val mimeType: String,
    val fileName: String? = null,
    val result: Spanned? = null,
    val remoteId: String? = null
) : BaseRecyclerAdapter.ListItem {

    /**
     * Fixed tag "chat", unlike the "data" tag that ChatPreviewData returns.
     */
    override fun getItemType(): String {
        return "chat"
    }

    /**
     * Body properties such as this one are left out of the data-class equals, hashCode, copy and
     * toString, so two messages that differ only here compare equal.
     */
    var file: Uri? = null

    /**
     * Both inputs are val, so this is computed once and never changes: for example, incoming
     * "voice" gives AUDIO_INCOMING, while incoming "result" gives UNKNOWN.
     */
    val type: MessageViewType = if (!outgoing) {
        when (messageType) {
            "message" -> MessageViewType.TEXT_INCOMING
            "image" -> MessageViewType.IMAGE_INCOMING
            "voice" -> MessageViewType.AUDIO_INCOMING
            "video" -> MessageViewType.VIDEO_INCOMING
            "file" -> MessageViewType.FILE_INCOMING
            "question" -> MessageViewType.QUESTION_INCOMING
            "chatBot" -> MessageViewType.CHAT_BOT
            "finished" -> MessageViewType.RESULT
            else -> MessageViewType.UNKNOWN
        }

    } else {
        // No "finished" case here, so outgoing "finished" becomes UNKNOWN; the chat's own "result" summary is a RESULT.
        when (messageType) {
            "result" -> MessageViewType.RESULT
            "message" -> MessageViewType.TEXT_OUTGOING
            "image" -> MessageViewType.IMAGE_OUTGOING
            "voice" -> MessageViewType.AUDIO_OUTGOING
            "video" -> MessageViewType.VIDEO_OUTGOING
            "file" -> MessageViewType.FILE_OUTGOING
            "question" -> MessageViewType.QUESTION_OUTGOING
            "chatBot" -> MessageViewType.CHAT_BOT
            else -> MessageViewType.UNKNOWN
        }
    }

    /**
     * Starts false, while progress starts at 0 and the skip flag at true.
     */
    val downloaded: MutableLiveData<Boolean> = MutableLiveData(false)

    var downloadProgress: MutableLiveData<Int> = MutableLiveData(0)

    val skipVisible: MutableLiveData<Boolean> = MutableLiveData(true)

}
