/*
 * Adds a PainterView that shows an ArcShadowDrawable built from the gray background color and the
 * avatar dimensions, and lets callers move the arc through setRadius.
 */
package valvatec.dobrodoc.utils.view

import android.content.Context
import android.util.AttributeSet

import valvatec.dobrodoc.R

import unnamed.ArcShadowDrawable
import unnamed.PainterView
import unnamed.ToolbarBase
import unnamed.color
import unnamed.dimension

class ToolbarView(context: Context, attr: AttributeSet?) : ToolbarBase(context, attr) {
    private val TAG by lazy { javaClass.simpleName }
    private lateinit var painter: ArcShadowDrawable
    private lateinit var painterView: PainterView

    init {
        initPainter()
    }

    private fun initPainter() {
        val color = color(R.color.gray_background, context)
        val radius = dimension(R.dimen.avatar_radius, context)
        val margin = dimension(R.dimen.avatar_margin, context)
        val height = dimension(R.dimen.profile_card_height, context).toInt()
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        painter = ArcShadowDrawable(color, radius, margin)
        painterView = PainterView(context, -1, height, painter)
        addView(painterView)
    }

    /**
     * Writes the value to the drawable's arcOffset and invalidates this view; painter is always
     * set here, because init builds it before any caller can reach this method.
     */
    fun setRadius(radius: Float) {
        painter.arcOffset = radius
        invalidate()
    }
}
