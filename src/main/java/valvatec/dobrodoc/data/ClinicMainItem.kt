/*
 * Base clinic list item that is Serializable, reports the item type "clinic" to the loading list
 * adapter and defaults its click action to BANNER.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.ClinicAction
import unnamed.LoadingListAdapter

@Keep
open class ClinicMainItem(
    var clickEvent: ClinicAction = ClinicAction.BANNER
) : Serializable, LoadingListAdapter.ListItem{
    override val itemType: String
        get() = "clinic"
}
