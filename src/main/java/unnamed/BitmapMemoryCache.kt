package unnamed

import android.graphics.Bitmap

/** Holds no bitmaps itself; every put is handed on to the weak cache. */
internal class BitmapMemoryCache(
    private val weakMemoryCache: WeakMemoryCache
) : MemoryCache {

    /**
     * Always returns null, because this cache keeps no entries of its own.
     */
    override fun get(key: MemoryCacheKey) = null

    override fun put(key: MemoryCacheKey, bitmap: Bitmap, isSampled: Boolean) {
        // The size passed on is the bitmap's allocation byte count.
        weakMemoryCache.put(key, bitmap, isSampled, bitmap.allocationByteCountCompat)
    }

    override fun trimMemory(level: Int) {}
}
