/*
 * Draws a circular progress ring: a full circle in a faint track colour, with an arc on top whose
 * sweep grows with progress, starting at the top and running clockwise. XML attributes supply
 * thickness, progress, colour, min, max and an optional track colour, and both paints are built
 * from them once at construction. Every property setter invalidates, so any change redraws the
 * ring. onMeasure makes the view square and sets the drawing bounds from the stroke width.
 * setProgressWithAnimation moves progress through its setter, one frame at a time.
 */
package valvatec.dobrodoc.utils.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import valvatec.dobrodoc.R

class CircleProgressBar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * In Canvas angles 0 points right, so -90 places the arc's start at 12 o'clock.
     */
    private val startAngle = -90

    private lateinit var bounds: RectF

    private var backgroundPaint: Paint? = null

    private var progressPaint: Paint? = null

    private var backgroundColor: Int? = null

    /**
     * Keeping the setter lets ObjectAnimator in setProgressWithAnimation find setProgress by
     * reflection through the "progress" property name.
     */
    @set:Keep
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var min = 0
        set(value) {
            field = value
            invalidate()
        }

    var max = 100
        set(value) {
            field = value
            invalidate()
        }

    /**
     * This setter also requests layout, because onMeasure derives the drawing bounds from the
     * stroke width.
     */
    var strokeWidth = 4f
        set(value) {
            field = value
            backgroundPaint?.strokeWidth = value
            progressPaint?.strokeWidth = value
            invalidate()
            requestLayout()
        }

    /**
     * Without an explicit track colour, the track uses this colour at 30% alpha; an opaque colour
     * (alpha 255) gives round(255 × 0.3) = 77.
     */
    var color: Int = Color.DKGRAY
        set(value) {
            field = value
            backgroundPaint?.color = backgroundColor ?: scaleAlpha(value, 0.3f)
            progressPaint?.color = value
            invalidate()
            requestLayout()
        }

    init {
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }

        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        bounds = RectF()

        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CircleProgressBar,
            0,
            0
        ).apply {
            try {
                // These assignments go through the setters while progressPaint is still null, so
                // the setters' ?. updates skip it; the paints built below pick up the final
                // values.
                strokeWidth =
                        getDimension(R.styleable.CircleProgressBar_progressBarThickness,
                            strokeWidth)
                progress = getFloat(R.styleable.CircleProgressBar_progress, progress)
                color = getInt(R.styleable.CircleProgressBar_progressbarColor, color)
                min = getInt(R.styleable.CircleProgressBar_min, min)
                max = getInt(R.styleable.CircleProgressBar_max, max)

                // This is read after color, so the default track colour comes from the colour set
                // in XML rather than from DKGRAY.
                backgroundColor =
                        getInt(R.styleable.CircleProgressBar_backgroundColor,
                            scaleAlpha(color, 0.3f))
            } finally {
                recycle()
            }
        }

        // This replaces the paint made in init, now with the resolved colour and stroke width.
        backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = backgroundColor ?: scaleAlpha(this@CircleProgressBar.color, 0.3f)
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressBar.strokeWidth
        }

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@CircleProgressBar.color
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressBar.strokeWidth
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawOval(bounds, backgroundPaint!!)
        // The sweep is progress as a share of max; for example, progress 25 with max 100 gives 90
        // degrees, a quarter ring.
        val angle = 360 * progress / max
        canvas.drawArc(bounds, startAngle.toFloat(), angle, false, progressPaint!!)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        val width = View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)

        // The smaller side wins, so 300 × 200 is measured as 200 × 200.
        val min = Math.min(width, height)
        setMeasuredDimension(min, min)
        val halfStroke = strokeWidth / 2
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // view; stroke 4 on side 200 gives bounds from 2 to 198.
        bounds.set(halfStroke, halfStroke, min - halfStroke, min - halfStroke)
    }

    fun setProgressWithAnimation(value: Float) {
        // Animates from the current progress to value over 1.5 s, slowing near the end; each
        // frame's setter call triggers a redraw.
        ObjectAnimator.ofFloat(this, "progress", value).apply {
            duration = 1500
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Only alpha is scaled; the red, green and blue channels are kept unchanged.
     */
    private fun scaleAlpha(color: Int, factor: Float): Int {
        return Color.argb(
            Math.round(Color.alpha(color) * factor),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }
}
