/*
 * Slides the chat list, attach icon and message field horizontally as a ViewPager2 page scrolls,
 * looking the views up again on every call.
 */
package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import valvatec.dobrodoc.R

class ChatPreviewPageTransformer : ViewPager2.PageTransformer {

    private val tag by lazy { javaClass.simpleName }
    var chatPreviewView: View? = null
    var attachView: View? = null
    var messageView: View? = null

    override fun transformPage(page: View, position: Float) {
        chatPreviewView = page.findViewById(R.id.rv_chat_preview)
        attachView = page.findViewById(R.id.iv_attach)
        messageView = page.findViewById(R.id.et_message)
        // Only pages within one width of center move; at position 0.5 on a 300 px page, each view
        // shifts 100 px.
        if (position <= 1 && position >= -1) {
            chatPreviewView?.translationX = page.width / 1.5F * position
            attachView?.translationX = page.width / 1.5F * position
            messageView?.translationX = position * (page.width / 1.5F)
        }
    }
}
