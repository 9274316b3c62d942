package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.LoadingListAdapter
import unnamed.mj

/**
 * Java serialization needs every property type, including mj, to be Serializable too.
 */
@Keep
data class AssaySelection(
    val id: Int,
    val text: String,
    val price: String,
    val date: String,
    val selected: mj<Boolean> = mj<Boolean>(null),
    val count: mj<String> = mj("0"),
    val drugId: String = "",
    val provider: String = ""
) : Serializable, LoadingListAdapter.ListItem {
        override val itemType = "data"

}
