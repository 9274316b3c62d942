/*
 * Holds one doctor entry whose doctor object is read from the JSON key employee.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RandomDoctorData(
    val id: Int?,
    val educationSpecialty: String?,
    @SerializedName("employee")
    val doctor: Doctor
)
