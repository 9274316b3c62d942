package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * LiveData helpers the view models call.
 */
object AppointmentsLoader {

    /** Follows [data] while [owner] is active. */
    @JvmStatic
    fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, onChange: (T?) -> Unit) {
        data.observe(owner) { onChange(it) }
    }
}
