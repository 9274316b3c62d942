/*
 * Wrapper holding a mixed list of clinic items, such as titles and entry groups.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class ClinicItems(
    val items: ArrayList<ClinicMainItem>
)
