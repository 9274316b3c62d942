package unnamed

import android.graphics.RectF

object ArcUtils {

    /**
     * The circle's square grown by margin on every side, so the arc keeps that gap around the circle.
     */
    fun arcRect(circleRect: RectF, margin: Float): RectF =
        RectF(circleRect.left - margin, circleRect.top - margin, circleRect.right + margin, circleRect.bottom + margin)
}
