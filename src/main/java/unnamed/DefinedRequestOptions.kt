/*
 * Groups request settings such as lifecycle, scale, caching policies and bitmap config, each
 * nullable, with data-class equality and copy.
 */
package unnamed

import android.graphics.Bitmap

internal data class DefinedRequestOptions(
    val lifecycle: Lifecycle?,
    val sizeResolver: SizeResolver?,
    val scale: Scale?,
    val dispatcher: CoroutineDispatcher?,
    val transition: Transition?,
    val precision: Precision?,
    val bitmapConfig: Bitmap.Config?,
    val allowHardware: Boolean?,
    val allowRgb565: Boolean?,
    val memoryCachePolicy: CachePolicy?,
    val diskCachePolicy: CachePolicy?,
    val networkCachePolicy: CachePolicy?
)
