/*
 * Gson model of a doctor entry. The JSON key employee fills doctor, beside the id, education,
 * experience and a non-null specialty list.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DoctorResponse(
    val id: Long,
    val educationSpecialty: String?,
    @SerializedName("employee")
    val doctor: Doctor,
    val description: String?,
    val educationType: String?,
    val experience: Int?,
    val specialty: ArrayList<DoctorSpeciality>,
)
