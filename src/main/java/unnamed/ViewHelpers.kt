package unnamed

import android.content.Context
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.gone() = hide()

fun View.visible() = show()

val View.isVisible: Boolean
    get() = visibility == View.VISIBLE

/** Shows the view, or removes it from the layout. */
fun setVisible(view: View, visible: Boolean) {
    if (visible) view.show() else view.hide()
}

/** A colour resource in the view's theme. */
fun getColor(view: View, @ColorRes id: Int): Int = ContextCompat.getColor(view.context, id)

@JvmName("getColorOf")
fun View.getColor(@ColorRes id: Int): Int = getColor(this, id)

fun color(@ColorRes id: Int, context: Context): Int = ContextCompat.getColor(context, id)

fun View.color(@ColorRes id: Int): Int = getColor(this, id)

/** A dimension resource in pixels. */
fun dimension(@DimenRes id: Int, context: Context): Float = context.resources.getDimension(id)
