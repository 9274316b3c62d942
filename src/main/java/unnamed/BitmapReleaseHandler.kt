/*
 * Passes a BitmapDrawable result's bitmap to the reference counter's put with false; other
 * drawables are ignored.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable

internal class BitmapReleaseHandler(
    private val referenceCounter: BitmapReferenceCounter
) : Transition() {

    override suspend fun execute(input: DrawableResult) {
        (input.drawable as? BitmapDrawable)?.bitmap?.let { referenceCounter.put(it, false) }
    }
}
