package unnamed

import android.graphics.Canvas

/**
 * Draws onto a canvas that a view hands over; PainterView calls it from onDraw.
 */
interface Painter {
    fun draw(canvas: Canvas)
}
