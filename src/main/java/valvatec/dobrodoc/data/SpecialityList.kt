/*
 * Wraps a list of Speciality entries as one ClinicMainItem variant.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

@Keep
data class SpecialityList(val items: ArrayList<Speciality>): ClinicMainItem()
