/*
 * Wraps one MedCard under the JSON key patientCard; the nested class names every key explicitly,
 * so several Kotlin names differ from their keys.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MedCardData (
    @SerializedName("patientCard") val card: MedCard
){
    /**
     * Defaults for gender, id and icon apply only when the class is built in Kotlin; firsName maps
     * to firstName, policy to policeNumber, addressId to address and icon to photoUrl.
     */
    data class MedCard(
        @SerializedName("birthDate") val birthDate: String,
        @SerializedName("gender") val gender: Int? = 0,
        @SerializedName("firstName") val firsName: String,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("patronymic") val patronymicName: String,
        @SerializedName("relationShip") val relation: Int,
        @SerializedName("id") val id: Int? = null,
        @SerializedName("phone") val phone: String,
        @SerializedName("email") val email: String,
        @SerializedName("policeNumber") val policy: String?,
        @SerializedName("address") val addressId: Int?,
        @SerializedName("photoUrl") val icon: String? = null
    )
}
