package unnamed

import android.util.Patterns
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.ColorRes
import valvatec.dobrodoc.R

/** The view helpers of ViewHelpers.kt under the names their callers use (ViewUtils.x(view)). */
object ViewUtils {
    fun show(view: View) = view.show()

    fun hide(view: View) = view.hide()

    fun isVisible(view: View): Boolean = view.isVisible

    fun setVisible(view: View, visible: Boolean) = unnamed.setVisible(view, visible)

    /** An expandable panel: shown while expanded, removed from the layout while collapsed. */
    fun setExpanded(view: View, expanded: Boolean) = unnamed.setVisible(view, expanded)

    fun getColor(view: View, @ColorRes id: Int): Int = unnamed.getColor(view, id)

    fun isValidEmail(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Pulses the view (R.anim.scale_animation) until its animation is cleared. */
    fun startAnimation(view: View) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.scale_animation)
        animation.repeatCount = Animation.INFINITE
        view.startAnimation(animation)
    }
}
