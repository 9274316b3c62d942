/*
 * One assay row for LoadingListAdapter under the "data" tag; selection starts as null and count as
 * "0", both in MutableLiveData so changes are observable without replacing the row.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.LoadingListAdapter
import androidx.lifecycle.MutableLiveData

/**
 * Java serialization needs every property type, including MutableLiveData, to be Serializable too.
 */
@Keep
data class AssaySelection(
    val id: Int,
    val text: String,
    val price: String,
    val date: String,
    val selected: MutableLiveData<Boolean> = MutableLiveData<Boolean>(null),
    val count: MutableLiveData<String> = MutableLiveData("0"),
    val drugId: String = "",
    val provider: String = ""
) : Serializable, LoadingListAdapter.ListItem {
        override val itemType = "data"

}
