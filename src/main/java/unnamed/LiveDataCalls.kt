package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Every value the data takes while [owner] is started. */
fun <T> LiveData<T>.observeChanges(owner: LifecycleOwner, onChange: (T?) -> Unit) {
    observe(owner) { onChange(it) }
}

/**
 * The data's latest value once [owner] is started; then it stops observing (the chat loads its stored messages this
 * way, once per history, and shows later ones as they come).
 */
@Suppress("UNCHECKED_CAST")
fun <T> LiveData<T>.observeLatest(owner: LifecycleOwner, onChange: (T) -> Unit) = onResult(owner) { onChange(it as T) }

/** The first value the data delivers to [owner]; then it stops observing. */
fun <T> LiveData<T>.onResult(owner: LifecycleOwner, onResult: (T?) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            removeObserver(this)
            onResult(value)
        }
    })
}

/** Hands the first value [data] holds (e.g. a row just stored) to [onLoaded], then stops observing. */
fun <T> load(data: LiveData<T>, onLoaded: (T) -> Unit) {
    data.observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            data.removeObserver(this)
            onLoaded(value)
        }
    })
}
