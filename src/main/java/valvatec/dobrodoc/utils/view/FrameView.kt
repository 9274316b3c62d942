/*
 * Draws a circular viewfinder over its whole area. A thin blue ring marks the largest circle that
 * fits, and everything outside that circle is darkened with a translucent black fill. All geometry
 * is rebuilt in onDraw from the current width and height, reusing one Path field, so the overlay
 * follows any size change.
 */
package valvatec.dobrodoc.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

class FrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private val TAG: String by lazy { javaClass.simpleName }

    private val clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
        color = Color.TRANSPARENT
        isAntiAlias = true
    }

    private val strokePaint = Paint().apply {
        color = Color.parseColor("#4B9BF5")
        isAntiAlias = true
        strokeWidth = 4f
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.STROKE
    }

    private val clipPath = Path()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let {
            clipPath.reset()
            it.let {
                val centerHor = width / 2f
                val centerVert = height / 2f
                // The radius fits the shorter side; for a 400x300 view the center is (200, 150)
                // and the radius is 150.
                val radius = min(height / 2f, width / 2f)

                clipPath.addCircle(centerHor, centerVert, radius, Path.Direction.CW)
                it.let {
                    // inverse fill: everything outside the circle gets dimmed
                    clipPath.fillType = Path.FillType.INVERSE_EVEN_ODD
                    // The ring is inset by 2, half the 4px stroke width, so its outer edge meets
                    // the circle's edge; it is drawn before clipping so it stays visible.
                    canvas.drawCircle(centerHor, centerVert, radius - 2, strokePaint)
                    canvas.drawPath(clipPath, clearPaint)
                    canvas.clipPath(clipPath)
                    canvas.drawColor(Color.parseColor("#66000000"))
                }
            }
        }
    }

}
