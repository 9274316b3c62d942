package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * One-shot reads of LiveData.
 */
object ObservableExtensions {

    /** Hands the next value of [data] (the current one, if it has any) to [onValue], then stops following it. */
    fun <T> observeOnce(data: LiveData<T>, onValue: (T?) -> Unit) {
        data.observeForever(object : Observer<T> {
            override fun onChanged(value: T) {
                data.removeObserver(this)
                onValue(value)
            }
        })
    }
}

/** [ObservableExtensions.observeOnce] as called on the LiveData. */
fun <T> LiveData<T>.observeOnce(onValue: (T?) -> Unit) = ObservableExtensions.observeOnce(this, onValue)
