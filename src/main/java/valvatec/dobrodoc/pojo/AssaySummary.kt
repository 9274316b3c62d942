/*
 * Bundles a MedCard, assay selections, a clinic flag and an address into one Serializable value.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep
import java.io.Serializable
import unnamed.MedCard

@Keep
data class AssaySummary(
    val medCard: MedCard,
    val assayList: ArrayList<AssaySelection>,
    val isAtClinic: Boolean,
    val address: String
) : Serializable
