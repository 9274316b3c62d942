/*
 * Builds RectF instances from corner, centre or size inputs, and every builder ends in create.
 */
package unnamed

import android.graphics.PointF
import android.graphics.RectF

object RectFactory {

  fun fromCenter(center: PointF, width: Float, height: Float): RectF =
      create(center.x - width / 2, center.y - height / 2, center.x + width / 2, center.y + height / 2)

  /**
   * radius is half the side, so centre (10,10) with radius 5 gives RectF(5,5,15,15).
   */
  fun square(center: PointF, radius: Float): RectF =
      fromCenter(center, 2 * radius, 2 * radius)

  fun create(left: Float, top: Float, right: Float, bottom: Float): RectF =
      RectF(left, top, right, bottom)

  fun ofSize(left: Float, top: Float, width: Float, height: Float): RectF =
      create(left, top, left + width, top + height)
}
