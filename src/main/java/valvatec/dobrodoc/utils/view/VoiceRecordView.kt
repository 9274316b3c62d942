/*
 * Shows the voice-recording controls: a mic image that can be dragged, tapped or swiped left, a
 * cancel button and a seconds timer. Touch and click events call the RecordListener, then reset
 * the view. The host calls startRecording to show the controls, vibrate once and start ticking. A
 * main-thread Handler reposts the tickRunnable each second while timerSeconds counts up, until
 * resetRecording or cancelRecording removes it.
 */
package valvatec.dobrodoc.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import valvatec.dobrodoc.R
import unnamed.VoiceRecordViewBinding
import androidx.databinding.DataBindingUtil
import unnamed.Logger
import unnamed.SwipeTouchListener
import unnamed.TimerRunnable
import unnamed.ViewUtils

class VoiceRecordView(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    /**
     * Callbacks to the host. Cancel clicks and left swipes both call onRecordClick, and a tap
     * calls onRecordReleased.
     */
    interface RecordListener {

        fun onRecordClick()
        fun onRecordReleased()
        fun onRecordCancelled()

    }

    lateinit var binding: VoiceRecordViewBinding

    /**
     * Nullable so every callback site uses ?. and a missing or detached listener does nothing.
     */
    private var listener: RecordListener? = null

    /**
     * Incremented by each scheduleTick and set back to 0 by reset and cancel.
     */
    var timerSeconds = 0

    fun setListener(listener: RecordListener) {
        this.listener = listener
    }

    private val TAG by lazy { VoiceRecordView::class.java.simpleName }
    /**
     * Bound to the main looper, so ticks run on the UI thread and may touch views.
     */
    private val handler: Handler

    @SuppressLint("ClickableViewAccessibility")
    private val tickRunnable: Runnable

    fun setMediaRecording(recording: Boolean) {

    }

    /**
     * initViews runs before handler is assigned, which works because it only sets listeners and
     * visibility.
     */
    init {
        initViews()
        handler = Handler(Looper.getMainLooper())
        tickRunnable = TimerRunnable(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews() {
        // In edit mode binding stays unset, so any later method that touches binding would throw.
        if (isInEditMode) {
            LinearLayout.inflate(context, R.layout.voice_record_layout, this)
            return
        } else {
            val inflater = LayoutInflater.from(context)
            binding = DataBindingUtil.inflate(inflater, R.layout.voice_record_layout, this, true)
        }
        setControlsVisible(false)
        binding.btnCancel.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View) {
                listener?.onRecordClick()
                resetRecording()
            }
        })

        // Each gesture callback calls super first, then moves the mic image or notifies the
        // listener.
        binding.ivVoice.setOnTouchListener(object : SwipeTouchListener(context) {
            override fun onDrag(x: Float, instant: Boolean) {
                super.onDrag(x, instant)

                Logger.d("MOVE", "New X : $x")
                // Instant drags jump straight to x. Other drags animate over 300 ms.
                val animDuration = if (instant) 0L else 300L
                binding.ivVoice.animate()
                    .translationX(x)
                    .setDuration(animDuration)
                    .start()
            }

            override fun onTap() {
                super.onTap()
                listener?.onRecordReleased()
                resetRecording()
            }

            override fun onSwipeLeft(x: Float) {
                super.onSwipeLeft(x)
                listener?.onRecordClick()
                resetRecording()
            }
        })

    }

    /**
     * scheduleTick raises timerSeconds to 1 while the label is set to 00:00.
     */
    fun startRecording() {
        binding.ivVoice.isSelected = true
        vibrate()
        scheduleTick()
        setControlsVisible(true)
        binding.tvTimer.text = "00:00"
        ViewUtils.startAnimation(binding.ivVoice)
    }

    /**
     * Unlike cancelRecording, this also hides the controls.
     */
    fun resetRecording() {
        binding.ivVoice.clearAnimation()
        setControlsVisible(false)
        handler.removeCallbacks(tickRunnable)
        timerSeconds = 0
    }

    fun setControlsVisible(visibility: Boolean) {
        ViewUtils.setVisible(binding.root, visibility)
    }

    /**
     * Removing any pending tick before posting keeps at most one tick queued, even if called
     * twice.
     */
    fun scheduleTick() {
        timerSeconds ++
        handler.removeCallbacks(tickRunnable)
        handler.postDelayed(tickRunnable, 1000L)
    }

    /**
     * Stops ticking and the animation but leaves the controls visible.
     */
    fun cancelRecording() {
        handler.removeCallbacks(tickRunnable)
        timerSeconds = 0
        binding.ivVoice.clearAnimation()
    }

    fun vibrate() {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // A one-shot 50 ms pulse. Devices before API 26 lack VibrationEffect and use the duration
        // overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            vibrator.vibrate(50)
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE))
        }
    }

    /**
     * Clears only the listener, so no callbacks reach the host once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        listener = null
        super.onDetachedFromWindow()
    }

}
