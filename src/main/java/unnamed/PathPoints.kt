package unnamed

import android.graphics.PointF
import android.graphics.RectF

object PathPoints {

    fun rectTopRight(rect: RectF) = PointF(rect.right, rect.top)

    fun rectBottomRight(rect: RectF) = PointF(rect.right, rect.bottom)

    fun rectBottomLeft(rect: RectF) = PointF(rect.left, rect.bottom)

    /**
     * Where an arc drawn from -180° starts: the left end of the rect's horizontal middle line.
     */
    fun arcStartPoint(arcRect: RectF) = PointF(arcRect.left, arcRect.centerY())
}
