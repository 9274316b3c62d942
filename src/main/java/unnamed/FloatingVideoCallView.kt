/*
 * Shows a call's video in a small window anchored to the bottom right of the screen, above other
 * apps. show builds a frame holding a WebRTC renderer, hands the renderer to
 * WebRtcManager.swapViews and adds the frame through the window manager. Tapping the frame runs
 * hide and then the expand callback. show and hide both lock on this view, and a non-null
 * overlayLayout means the window has been built.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import org.webrtc.SurfaceViewRenderer

/**
 * The collapsed video call: the doctor's video in a small window over other apps. A tap removes
 * it and calls expand, which reopens the call screen.
 */
@SuppressLint("ViewConstructor")
class FloatingVideoCallView(private val mContext: Context, private val expand: () -> Unit) : View(mContext) {

    private var windowManager: WindowManager? = null
    private var overlayLayout: FrameLayout? = null

    @Synchronized
    fun show() {
        // A second show while the frame exists returns at once, so the window is not added twice.
        if (overlayLayout != null) return
        val renderer = SurfaceViewRenderer(mContext)
        overlayLayout = FrameLayout(mContext).apply {
            // 320 wide and 4:3 tall, so the height is 320 * 4 / 3 = 426 pixels after integer
            // division.
            addView(renderer, FrameLayout.LayoutParams(WIDTH, WIDTH * 4 / 3))
            setOnClickListener {
                hide()
                expand()
            }
        }
        WebRtcManager.getInstance(mContext).swapViews(null, renderer)
        // From API 26, overlays must use TYPE_APPLICATION_OVERLAY; older releases take TYPE_PHONE.
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else WindowManager.LayoutParams.TYPE_PHONE
        // Not focusable and not touch-modal, so keys and touches outside the small window still
        // reach what lies beneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            // Lifted 200 pixels above the bottom edge.
            y = 200
        }
        try {
            windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Adding can throw, for instance without the overlay permission; the error is only
            // logged.
            windowManager?.addView(overlayLayout, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun hide() {
        try {
            // removeView throws if the frame is not attached; the error is logged and
            // overlayLayout is reset anyway.
            windowManager?.removeView(overlayLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        overlayLayout = null
    }

    private companion object {
        const val WIDTH = 320
    }
}
