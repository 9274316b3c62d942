package unnamed

import android.graphics.Color

object ShadowUtils {

    /**
     * The colour darkened to 60% and made a third opaque, for a soft shadow under a shape of that colour.
     */
    fun shadowColor(color: Int): Int =
        Color.argb(0x55, (Color.red(color) * 0.6f).toInt(), (Color.green(color) * 0.6f).toInt(), (Color.blue(color) * 0.6f).toInt())
}
