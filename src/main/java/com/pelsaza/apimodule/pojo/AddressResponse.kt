/*
 * Address as the server returns it: unlike Address, district and province arrive as nested City
 * objects instead of ids, and thoroughfare maps to street.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddressResponse(
    var id: Int?=null,
    val city: String?=null,
    val district: City?,
    @SerializedName("thoroughfare") val street: String,
    val houseNumber: String,
    val flatNumber: String?,
    val entrance: String?,
    val floor: String?,
    val comment: String?,
    val province: City?
)
