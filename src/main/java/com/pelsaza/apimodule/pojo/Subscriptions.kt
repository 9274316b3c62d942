/*
 * One subscription as parsed by Gson; the JSON key imageUrl fills icon, and every field except id
 * and bonusOnly is declared nullable.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keeps field names intact when the code is shrunk, since Gson matches JSON keys to fields by
 * reflection.
 */
@Keep
data class Subscriptions(
    val id: Int,
    val createdAt: String?,
    val patientCard: PatientCard?,
    val specialtyMap: ArrayList<SpecialtyMap>?,
    val title: String?,
    val activePeriod: String?,
    val validFrom: String?,
    val validTill: String?,
    val scope: String?,
    val specialtyScope: Int?,
    val url: String?,
    val isBooked: Boolean?,
    val price: String?,
    val description: String?,
    @SerializedName("imageUrl") val icon: String?,
    val discount: Int?,
    val bonusOnly: Boolean,
    val payment: Payment?,
    val booking: Booking?
)
