/*
 * Implements qr as a shared singleton whose methods do nothing; b always returns false.
 */
package unnamed

import android.graphics.Bitmap

/**
 * A no-op implementation of [qr].
 */
object EmptyBitmapCallback : qr {
  override fun a(bitmap: Bitmap, isNew: Boolean) {
  }

  override fun b(bitmap: Bitmap): Boolean {
    return false
  }

  override fun c(bitmap: Bitmap) {
  }
}
