package valvatec.dobrodoc.presentation.chat

import android.view.View
import android.view.ViewAnimationUtils
import kotlin.math.hypot

/**
 * Shows the connection status line with a growing circular reveal once it has been laid out
 * (the reverse of the shrinking reveal that hides it), then stops listening.
 */
class ChatLayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        v.removeOnLayoutChangeListener(this)
        if (!v.isAttachedToWindow || v.width == 0 || v.height == 0) return
        ViewAnimationUtils.createCircularReveal(
            v, v.pivotX.toInt(), v.pivotY.toInt(), 0f,
            hypot(v.width.toDouble(), v.height.toDouble()).toFloat()
        ).start()
    }
}
