/*
 * Pools bitmaps by byte size. entries holds the bitmaps, and sizes counts how many are pooled at
 * each size, so the two must change together. get takes the smallest pooled size at or above the
 * request, up to four times the request, and reconfigures that bitmap to the requested dimensions.
 */
package unnamed

import android.graphics.Bitmap
import java.util.TreeMap

/**
 * Strategy that stores bitmaps by their size in bytes.
 */
class SizeStrategy : PoolStrategy {

  private val entries = EntryList<Int, Bitmap>()
  private val sizes = TreeMap<Int, Int>()

  override fun key(width: Int, height: Int, config: Bitmap.Config): String =
      "[${BitmapConfigs.getSize(width, height, config)}]"

  override fun put(bitmap: Bitmap) {
    val size = bitmap.byteSize
    entries.put(size, bitmap)
    val count = sizes[size]
    sizes[size] = (count ?: 0) + 1
  }

  override fun get(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
    val requestedSize = BitmapConfigs.getSize(width, height, config)
    var bestSize = sizes.ceilingKey(requestedSize)
    // For example, a 100-byte request with sizes {150, 500} takes 150, which is within 400. With
    // only {500} pooled, it falls back to exactly 100.
    bestSize = bestSize?.takeIf { it <= requestedSize * 4 } ?: requestedSize

    return entries.get(bestSize)?.also { bitmap ->
      decrementSize(bestSize)
      bitmap.reconfigure(width, height, config)
    }
  }

  override fun describe(bitmap: Bitmap): String =
      "[${bitmap.byteSize}]"

  private fun decrementSize(size: Int) {
    // getValue throws NoSuchElementException if size has no count, so every call must match an
    // earlier put.
    val current = sizes.getValue(size)
    if (current == 1)
      sizes.remove(size)
    else
      sizes[size] = current - 1
  }

  override fun removeLast(): Bitmap? {
    val bitmap = entries.removeLast()
    bitmap?.also {
      decrementSize(it.allocationByteCount)
    }
    return bitmap
  }

  override fun toString() = "SizeStrategy: entries=$entries, sizes=$sizes"
}
