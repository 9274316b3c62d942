/*
 * Groups horizontal clinic entries into a single clinic list item.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class ClinicHorizontalItemList(
    val items: ArrayList<ClinicHorizontalItem>
) : ClinicMainItem()
