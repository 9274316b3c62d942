package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Same fields as AssaySelection, with plain values in place of MutableLiveData wrappers.
 */
@Keep
data class AssaySelectionSerializable(
    val id: Int,
    val text: String,
    val price: String,
    val date: String,
    val selected: Boolean? = null,
    val count: String,
    val drugId: String,
    val provider: String
) : Serializable
