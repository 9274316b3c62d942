package unnamed

import android.graphics.Bitmap

/**
 * Takes the current bitmap and transforms it into a new version.
 */
interface BitmapTransformer {

    /**
     * The key for a [BitmapTransformer].
     */
    val key: String

    /**
     * Transform [bitmap] and return the transformed result.
     */
    suspend fun transform(options: Options, bitmap: Bitmap, size: Size): Bitmap
}
