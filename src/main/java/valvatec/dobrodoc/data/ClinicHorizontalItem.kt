/*
 * Clinic list entry carrying an id plus text, color and icon strings.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class ClinicHorizontalItem(
    val id: Int,
    val text: String,
    val color: String,
    val icon: String

) : ClinicMainItem()
