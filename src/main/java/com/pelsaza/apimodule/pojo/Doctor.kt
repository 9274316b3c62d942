/*
 * Gson model of a doctor's personal data. The JSON key photoUrl fills icon, and properties without
 * an annotation read keys of the same name.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Doctor(
        @SerializedName("photoUrl")
        val icon: String,
        @SerializedName("firstName")
        val firstName: String,
        @SerializedName("patronymic")
        val patronymic: String,
        @SerializedName("lastName")
        val lastName: String,
        val fullName: String?,
        val profession: String?,
        val specialty: ArrayList<DoctorSpeciality>?,
)
