package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** LiveData reads that view models make without a lifecycle owner, and one that follows an owner. */
object AppointmentsLoader {

    /** Hands [data]'s first value (null when the row is not stored) to [onLoaded], then stops observing; no data, no call. */
    fun <T> observeOnce(data: LiveData<T>?, onLoaded: (T?) -> Unit) {
        data?.observeForever(object : Observer<T?> {
            override fun onChanged(value: T?) {
                data.removeObserver(this)
                onLoaded(value)
            }
        })
    }

    /** Follows [data] while [owner] is active. */
    @JvmStatic
    fun <T> observe(data: LiveData<T>, owner: LifecycleOwner, onChange: (T?) -> Unit) {
        data.observe(owner) { onChange(it) }
    }

    /** [combiner] over both values, run again whenever either changes. */
    fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> =
        first.combine(second, combiner)
}
