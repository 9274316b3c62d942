/*
 * Paints one shape, filled with a single colour and ringed by a soft shadow. draw works out the
 * area and the arc's bounds, and drawShadowedPath traces the outline and paints it. The area is
 * the canvas less two pixels at the bottom, and the arc is built around the middle of that area's
 * bottom edge.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF

class ArcShadowDrawable(
    private val color: Int,
    var arcOffset: Float,
    private val cornerRadius: Float
) : Painter {

    override fun draw(canvas: Canvas) {
        val canvasWidth = canvas.width.toFloat()
        val canvasHeight = canvas.height.toFloat()
        // Two pixels come off the height, so a 100x50 canvas gives a rect from (0,0) to (100,48).
        val rect = RectFactory.ofSize(0f, 0f, canvasWidth, canvasHeight - 2)
        // arcOffset is a var, so the arc's size can change between draws.
        val offsetCircleRect = RectFactory.square(
            PointF(rect.centerX(), rect.bottom),
            arcOffset
        )
        val arcRect = ArcUtils.arcRect(offsetCircleRect, cornerRadius)

        drawShadowedPath(canvas, rect, arcRect)

        val solidColorRect = RectFactory.create(
            rect.left,
            rect.top + rect.height() * 0.35f,
            rect.right,
            rect.bottom
        )
    }

    private fun drawShadowedPath(canvas: Canvas, rect: RectF, arcRect: RectF) {
        val paint = Paint()
        paint.color = color
        // Zero offsets spread the 6 px blur evenly on all sides.
        paint.setShadowLayer(6f, 0f, 0f, ShadowUtils.shadowColor(color))
        val path = Path()

        path.moveTo(rect.left, rect.top)
        path.lineTo(PathPoints.rectTopRight(rect).x, PathPoints.rectTopRight(rect).y)
        path.lineTo(PathPoints.arcStartPoint(arcRect).x, PathPoints.arcStartPoint(arcRect).y)
        // The arc starts at -180 degrees (9 o'clock) and sweeps 180 clockwise to 3 o'clock, giving
        // the upper half of arcRect; with forceMoveTo false, a line joins it to the current point.
        path.arcTo(arcRect, -180f, 180f, false)
        path.lineTo(PathPoints.rectBottomRight(rect).x, PathPoints.rectBottomRight(rect).y)
        path.lineTo(PathPoints.rectBottomLeft(rect).x, PathPoints.rectBottomLeft(rect).y)
        path.close()

        canvas.drawPath(path, paint)
    }
}
