/*
 * Shows an inflated layout as a full-screen overlay added straight to an Activity's WindowManager.
 * It slides the layout up from below on its first draw, and slides it back down before removing
 * it. Showing and hiding are posted to a main-looper Handler after 100 ms and 200 ms, while
 * dismiss cancels pending posts and removes the view at once. The listener hears when the view is
 * ready, when the slide-in ends and when a hide completes. The cancelable flag is read only when
 * the window is built.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import valvatec.dobrodoc.R

class WindowPopup(private val context: Context, private val layoutRes: Int) {
    /**
     * When false, FLAG_NOT_FOCUSABLE is set, so the overlay never takes input focus.
     */
    private var cancelable = false
    private var contentView: View? = null
    private var windowManager: WindowManager? = null
    private var listener: PopupListener? = null

    private val handler = Handler(Looper.getMainLooper())

    interface PopupListener {
        fun onShown()
        fun onDismissed()
        fun onViewReady(view: View)
    }

    /**
     * Runs from the pre-draw callback, so the height is already measured: the view starts one full
     * height below its place and moves to 0.
     */
    private fun animateIn() {
        ObjectAnimator.ofFloat(
            contentView!!,
            View.TRANSLATION_Y,
            contentView!!.height.toFloat(),
            0f
        ).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    listener?.onShown()
                }
            })
        }.start()
    }

    fun dismiss() {
        // Drops pending show or hide posts; an animation already running is not stopped.
        handler.removeCallbacksAndMessages(null)
        removeView()
    }

    fun hide() {
        // Needs a view built by an earlier show, since contentView is dereferenced. After the
        // slide-down, onDismissed fires before the view is removed.
        handler.postDelayed({
            ObjectAnimator.ofFloat(
                contentView!!,
                View.TRANSLATION_Y,
                0f,
                contentView!!.height.toFloat()
            ).apply {
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        contentView!!.visibility = View.GONE
                        listener?.onDismissed()
                        removeView()
                    }
                })
            }.start()
        }, 200)
    }

    fun show() {
        showDelayed()
    }

    fun showDelayed() {
        handler.postDelayed({
            // If the previous view is still attached, a repeated show does nothing; otherwise a
            // new view is inflated and replaces the old reference.
            if (contentView?.parent != null) return@postDelayed
            // With a non-Activity context nothing is shown, and contentView stays as it was.
            if (context is Activity) {
                windowManager =
                    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                contentView =
                    LayoutInflater.from(context).inflate(layoutRes, null, true)

                val params = WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
                    if (cancelable) 0 else WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
                )
                // params was just built, so its softInputMode is 0 and the copy branch always
                // runs, adding SOFT_INPUT_IS_FORWARD_NAVIGATION.
                val resolvedParams = if ((params.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION) == 0) {
                    WindowManager.LayoutParams().apply {
                        copyFrom(params)
                        softInputMode = softInputMode or WindowManager.LayoutParams.SOFT_INPUT_IS_FORWARD_NAVIGATION
                    }
                } else params

                windowManager!!.addView(contentView, resolvedParams)
                // The layout must contain a view with id bottom_sheet_background; tapping it
                // starts hide.
                contentView!!.findViewById<View>(R.id.bottom_sheet_background).setOnClickListener {
                    hide()
                }
                contentView!!.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Unregistering inside the callback makes it run once. Returning false
                        // skips this frame, so the view is not drawn at its final place before the
                        // slide-in starts.
                        contentView!!.viewTreeObserver.removeOnPreDrawListener(this)
                        listener?.onViewReady(contentView!!)
                        animateIn()
                        return false
                    }
                })
            }
        }, 100)
    }

    private fun removeView() {
        val view = contentView ?: return
        // A detached view has no window token, so this skip lets dismiss follow a completed hide
        // without removing the view twice.
        if (view.windowToken != null) {
            windowManager!!.removeView(view)
        }
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    fun setListener(listener: PopupListener) =
        this.apply { this.listener = listener }
}
