package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A value made from this data's and [other]'s current values, made again whenever either changes. */
fun <A, B, R> LiveData<A>.combine(other: LiveData<B>, combiner: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { result.value = combiner(it, other.value) }
    result.addSource(other) { result.value = combiner(value, it) }
    return result
}
