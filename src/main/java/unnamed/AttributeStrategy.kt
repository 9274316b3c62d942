/*
 * Groups bitmaps by width, height and config, handing storage, lookup and removal to a cache keyed
 * on those three values, and formats the same values as log text.
 */
package unnamed

import android.graphics.Bitmap

class AttributeStrategy : pr {

    private val cache = wr<Key, Bitmap>()

    override fun b(bitmap: Bitmap) {
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        cache.d(Key(width, height, config), bitmap)
    }

    override fun c(width: Int, height: Int, config: Bitmap.Config): Bitmap? = cache.g(Key(width, height, config))

    override fun removeLast(): Bitmap? = cache.f()

    /**
     * For 100, 50 and ARGB_8888 this yields "[100 x 50], ARGB_8888".
     */
    override fun a(width: Int, height: Int, config: Bitmap.Config): String = "[$width x $height], $config"

    override fun d(bitmap: Bitmap): String {
        val width = bitmap.width
        val height = bitmap.height
        val config = bitmap.config
        return a(width, height, config)
    }

    override fun toString(): String ="AttributeStrategy: entries=$cache"

    /**
     * Data-class equality compares all three fields.
     */
    data class Key(val width: Int, val height: Int, val config: Bitmap.Config)
}
