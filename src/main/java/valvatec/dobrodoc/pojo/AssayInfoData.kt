/*
 * One assay entry listed through LoadingListAdapter under the "assay" type tag.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import unnamed.LoadingListAdapter
import androidx.lifecycle.MutableLiveData

@Keep
data class AssayInfoData(
    val id: Int,
    val title: String,
    val date: String,
    val analysis: String? = null
) : LoadingListAdapter.ListItem {
    override val itemType = "assay"
    /**
     * Declared in the body, so equals, hashCode and copy ignore it; starts as false.
     */
    var expanded = MutableLiveData(false)
}
