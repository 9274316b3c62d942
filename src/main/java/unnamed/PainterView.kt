/*
 * A fixed-size View that sets its own layout params to w by h. On every draw it hands each
 * non-null canvas to painter.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup

@SuppressLint("ViewConstructor")
class PainterView(context: Context, w: Int, h: Int, private val painter: Painter) : View(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(w, h)
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.let { painter.draw(it) }
    }
}
