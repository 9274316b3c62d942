package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/** Reads a stored row once it is there (e.g. a message just saved), as the support chat does. */
object AppointmentsLoader {
    fun <T> observeOnce(data: LiveData<T>, onLoaded: (T) -> Unit) = load(data, onLoaded)

    /** Follows [data] while [owner] is active. */
    @JvmStatic
    fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, onChange: (T?) -> Unit) {
        data.observe(owner) { onChange(it) }
    }
}
