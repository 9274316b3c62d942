/*
 * Shows a collapsed audio-call bubble as a draggable system overlay window. addOverlay builds the
 * window and its touch handling, storing the window manager, layout and layout params in fields
 * that the drag code and snapToScreenEdge then change. A quick tap animates the bubble along a
 * curve toward the screen middle, then opens CallingActivity and calls expand. removeOverlay and
 * addOverlay are synchronized, so adding and removing do not interleave.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import valvatec.dobrodoc.R
import valvatec.dobrodoc.databinding.CollapsedAudioCallViewBinding
import valvatec.dobrodoc.presentation.call.CallingActivity
import kotlin.math.pow
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class FloatingCallView(private val mContext: Context, private val imageUrl: String, private val expand: () -> Unit) : View(mContext) {

    /**
     * Null until addOverlay runs; the drag and animation code skip window updates while it is
     * null.
     */
    private var windowManager: WindowManager? = null
    private var overlayLayout: FrameLayout? = null
    private lateinit var params: WindowManager.LayoutParams

    /**
     * Window position and raw finger position captured on ACTION_DOWN; each ACTION_MOVE offsets
     * from these rather than from the previous move.
     */
    private var initialX = 0
    private var initialY = 0
    private var touchStartRawX = 0F
    private var touchStartRawY = 0F

    private lateinit var binding: CollapsedAudioCallViewBinding

    // Quadratic Bezier point for parameter t with control points p0, p1, p2
    private fun bezier(t: Float, p0: Float, p1: Float, p2: Float) =
        (((1 - t).toDouble().pow(2) * p0 + 2 * (1 - t) * t * p1 + t.toDouble().pow(2) * p2).roundToInt())

    /**
     * Always nulls overlayLayout, even when removeView throws or the window manager is null, so a
     * later addOverlay rebuilds the bubble.
     */
    @Synchronized
    fun removeOverlay() {
        try {
            windowManager?.removeView(overlayLayout)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        overlayLayout = null
    }

    @SuppressLint("ClickableViewAccessibility")
    @Synchronized
    fun addOverlay() {
        if (overlayLayout != null) return
        overlayLayout = FrameLayout(mContext)
        val LAYOUT_FLAG: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else WindowManager.LayoutParams.TYPE_PHONE

        // NOT_FOCUSABLE leaves key input with the app below, and NOT_TOUCH_MODAL lets touches
        // outside the bubble pass through to other windows.
        params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            LAYOUT_FLAG,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            PixelFormat.TRANSPARENT
        ).apply {
            // With BOTTOM or RIGHT gravity, x and y are offsets from the right and bottom edges,
            // so the bubble starts near the lower right corner, 200 px above the bottom.
            x = resources.getDimension(R.dimen.default_margin_card).toInt()
            y = 200
            gravity = Gravity.BOTTOM or Gravity.RIGHT
            format = PixelFormat.RGBA_8888
        }
        // inflate layout
        val inflater = LayoutInflater.from(mContext)
        // Inflated without a parent; the binding is stored here because the touch listener below
        // is attached to its root.
        val mView =
            DataBindingUtil.inflate<CollapsedAudioCallViewBinding>(
                inflater,
                R.layout.collapsed_audio_call_view,
                null,
                false
            ).apply {
                url = imageUrl
                binding = this
            }
        overlayLayout?.addView(mView.root)
        try {
            windowManager =
                mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Adding the window can fail, for example without overlay permission; the error is
            // printed and the listener is still installed.
            windowManager!!.addView(overlayLayout, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        binding.imageView.apply {

        }
        var touchStartTime = 0L
        binding.root.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return when (event?.action) {
                    // Returning true claims the gesture so MOVE and UP events reach this listener.
                    MotionEvent.ACTION_DOWN -> {
                        Logger.log("AD", "Action Down")
                        touchStartTime = System.currentTimeMillis()
                        initialX = params.x
                        initialY = params.y
                        touchStartRawX = event.rawX
                        touchStartRawY = event.rawY
                        true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        Logger.log("AD", "Action Move")
                        // Deltas are subtracted because the offsets count from the right and
                        // bottom: starting at x 200 and dragging 50 px right gives x 150, nearer
                        // the right edge.
                        params.x = initialX - (event.rawX - touchStartRawX).toInt()
                        params.y = initialY - (event.rawY - touchStartRawY).toInt()
                        windowManager?.updateViewLayout(overlayLayout, params)
                        true
                    }
                    MotionEvent.ACTION_UP -> {
                        Logger.log("AD", "Action Up")
                        // A touch released within 300 ms counts as a tap no matter how far it
                        // moved; longer drags just leave the bubble where it was dropped.
                        if (System.currentTimeMillis() < touchStartTime + 300) {
                            snapToScreenEdge()
                        }
                        true
                    }
                    else -> false
                }
            }
        })
    }

    private fun snapToScreenEdge() {
        val windowManager =
            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val screenSize = Point().apply {
            windowManager.defaultDisplay.getSize(this)
        }
        val halfScreenWidth = screenSize.x / 2

        val halfScreenHeight = screenSize.y / 2
        val startPoint = Point(

            (params.x),
            params.y
        )
        // For a 1080 by 1920 screen and a 200 px wide bubble, endPoint is (440, 960) and the
        // control point is (324, 576).
        val endPoint = Point(
            halfScreenWidth - overlayLayout!!.width / 2,
            screenSize.y / 2
        )
        val cp = Point((screenSize.x * 0.3).toInt(), (screenSize.y * 0.3).toInt())
        val animatorSet = AnimatorSet()

        // The animator also drives this view's translationX, but the bubble moves only through
        // params.x set in the update listener.
        val animatorX = ObjectAnimator.ofFloat(this, "translationX", halfScreenWidth.toFloat()).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener { animation ->
                val interpolation = interpolator.getInterpolation(animation.animatedFraction)
                // With a linear interpolator t is the elapsed fraction; at 150 of 300 ms, a start
                // x of 100 gives 0.25 times 100 plus 0.5 times 324 plus 0.25 times 440, which is
                // 297.
                val x = bezier(interpolation, startPoint.x.toFloat(), cp.x.toFloat(), endPoint.x.toFloat())
                params.x = x
                this@FloatingCallView.windowManager?.updateViewLayout(overlayLayout, params)
            }
        }

        val animatorY = ObjectAnimator.ofFloat(this, "translationY", halfScreenHeight.toFloat()).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener {
                val interpolation = interpolator.getInterpolation(it.animatedFraction)
                val y = bezier(interpolation, startPoint.y.toFloat(), cp.y.toFloat(), endPoint.y.toFloat())
                params.y = y
                this@FloatingCallView.windowManager?.updateViewLayout(overlayLayout, params)
            }
        }

        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // FLAG_ACTIVITY_NEW_TASK is needed when mContext is not an Activity.
                val intent = Intent(mContext, CallingActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                val opts: ActivityOptions = ActivityOptions.makeScaleUpAnimation(
                    View(mContext),
                    endPoint.x,
                    endPoint.y,
                    100,
                    100
                )
                mContext.startActivity(intent, opts.toBundle())
                // expand runs on the main thread 100 ms after the activity start is requested.
                Handler(Looper.getMainLooper()).postDelayed({ expand() }, 100)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
        animatorSet.start()
    }

    /** Shows the collapsed call over other apps. */
    fun show() = addOverlay()

    fun hide() = removeOverlay()
}
