/*
 * Address model exchanged as JSON through Gson; districtText is transient, so Gson and Java
 * serialization both skip it.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Address(
    var id: Int?=null,
    val city: String?=null,
    @SerializedName("district") var districtId: Int?,
    @SerializedName("thoroughfare") val street: String,
    val houseNumber: String,
    val flatNumber: String?,
    val entrance: String?,
    val floor: String?,
    val comment: String?,
    val province: Int?,
    @Transient var districtText:String?=""
) : Serializable
