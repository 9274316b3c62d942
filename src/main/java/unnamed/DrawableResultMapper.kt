/*
 * Turns a Drawable into a DrawableDecodeResult, first redrawing it into a bitmap-backed drawable
 * when DrawableUtils says it needs conversion.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class DrawableResultMapper(
    private val drawableDecoder: BitmapConverter
) : Decoder<Drawable> {

    override suspend fun decode(
        pool: BitmapPool,
        data: Drawable,
        size: Size,
        options: Options
    ): DecodeResult {
        var result = data
        val needsConversion = DrawableUtils.needsConversion(data)

        if (needsConversion) {
            val bitmap = drawableDecoder.toBitmap(
                result,
                options.width,
                size,
                options.config,
                options.allowHardware
            )
            result = BitmapDrawable(options.context.resources, bitmap)
        }

        // isSampled is true only when a new bitmap was drawn; an unconverted drawable passes
        // through as the same object.
        return DrawableDecodeResult(
            drawable = result,
            isSampled = needsConversion,
            cacheSource = CacheSource.MEMORY
        )
    }

    /**
     * A null key means these results are given no cache key.
     */
    override fun key(data: Drawable): String? = null
}
