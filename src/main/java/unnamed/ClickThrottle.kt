package unnamed

import android.os.SystemClock
import android.view.View

/**
 * These are file-level, so one throttled tap blocks throttled taps on every view for 300 ms.
 */
private var lastClickTime: Long = 0
private var lastDebounceTime: Long = 0

fun View.setDisabledDoubleClickListener(view: (View) -> Unit) {
    setOnClickListener {
        if (SystemClock.elapsedRealtime() - lastClickTime > 300L) {
            lastClickTime = SystemClock.elapsedRealtime()
            view(it)
        }
    }
}

/**
 * Runs f only if more than 1000 ms passed since the last run. Skipped calls are dropped, not
 * deferred.
 */
fun runDebounced(f: () -> Unit) {
    val diff = SystemClock.elapsedRealtime() - lastDebounceTime

    d("TAG", "Diff : $diff")
    if (diff > 1000L) {
        lastDebounceTime = SystemClock.elapsedRealtime()
        f()
    }
}
