package unnamed

import androidx.lifecycle.LiveData

/** Reads a stored row once it is there (e.g. a message just saved), as the support chat does. */
object AppointmentsLoader {
    fun <T> observeOnce(data: LiveData<T>, onLoaded: (T) -> Unit) = load(data, onLoaded)
}
