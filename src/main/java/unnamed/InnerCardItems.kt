package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The checked holder can be swapped after construction; id and text cannot.
 */
data class InnerCardItems(
    val id: Int,
    val text: String,
    var checked: MutableLiveData<Boolean>
)

/** The name ChatActivity and the mappers use. */
typealias InnerCardItem = InnerCardItems
