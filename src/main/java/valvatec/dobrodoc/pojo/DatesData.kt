/*
 * Pairs one date string with its time strings, which are empty by default.
 */
package valvatec.dobrodoc.pojo

import androidx.annotation.Keep

@Keep
data class DatesData(
    val date: String,
    val time: ArrayList<String> = ArrayList()
)
