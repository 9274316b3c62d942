/*
 * Clinic list item that carries only a title string.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class ClinicTitle(
    val title: String
) : ClinicMainItem()
