/*
 * Gates click handlers and plain blocks on elapsed time since boot: a click is dropped within 300
 * ms of the last accepted one, and a block is dropped within 1000 ms.
 */
package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Every throttled view shares this one timestamp, so an accepted click on one view blocks clicks
 * on any other view for 300 ms.
 */
private var lastClickTime: Long = 0
private var lastDebounceTime: Long = 0

/** The same throttled click under the names its callers use. */
fun View.setThrottledClickListener(view: (View) -> Unit) = setDisabledDoubleClickListener(view)

fun View.throttledClick(view: (View) -> Unit) = setDisabledDoubleClickListener(view)

object ClickThrottle {
    fun setThrottledClickListener(target: View, view: (View) -> Unit) = target.setDisabledDoubleClickListener(view)
}

fun View.setDisabledDoubleClickListener(view: (View) -> Unit) {
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime > 300L) {
            lastClickTime = SystemClock.elapsedRealtime()
            view(it)
        }
    }
}

fun runDebounced(f: () -> Unit) {
    val diff = SystemClock.elapsedRealtime() - lastDebounceTime

    Logger.d("TAG", "Diff : $diff")
    // Example: a call 400 ms after the last run is skipped, and the window is not reset.
    if (diff > 1000L) {
        lastDebounceTime = SystemClock.elapsedRealtime()
        f()
    }
}
