/*
 * Serializable speciality entry holding an id, texts, a price detail and an event name; the icon
 * defaults to empty.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

import com.pelsaza.apimodule.pojo.SpecialityDetail

import java.io.Serializable

@Keep
data class Speciality(val id: Int, val profession: String, val icon: String = "",
                 val description: String, val price: SpecialityDetail, val firebaseEventName: String) : ClinicMainItem(), Serializable
