/*
 * Describes a medical card as read from the API, with Gson mapping JSON keys onto properties and
 * @Keep stopping code shrinking from removing or renaming the class.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Four properties read from other JSON keys (patronymic, relationShip, photoUrl, policeNumber);
 * unannotated ones use their own names.
 */
@Keep
data class MedCardResponse(
    @JsonName("birthDate") val birthDate: String?,
    @JsonName("gender") val gender: Int? = 0,
    @JsonName("firstName") val firsName: String?,
    @JsonName("lastName") val lastName: String?,
    @JsonName("patronymic") val patronymicName: String?,
    @JsonName("relationShip") val relation: RelationsResponse,
    @JsonName("id") val id: Int? = null,
    @JsonName("photoUrl") val icon: String? = null,
    val phone: String?,
    val email: String?,
    val address: AddressResponse?,
    @JsonName("policeNumber") val policyNumber: String?,
    val documentNumber: String? = null
)
