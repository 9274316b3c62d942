/*
 * Wraps a single troubles text as one ClinicMainItem variant.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class TroublesItem(val text: String): ClinicMainItem()
