/*
 * Request body for a drug order. The JSON keys provider, patient_card and pharmacy carry
 * providerId, cardId and pharmacyId, and drugs lists the SelectedDrug entries.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DrugsOrder(
        val appointment: Int?, // ID консультации appointments
        @SerializedName("provider")
        val providerId: String,
        @SerializedName("patient_card")
        val cardId: Long,
        @SerializedName("pharmacy")
        val pharmacyId: Int,
        val drugs: ArrayList<SelectedDrug>,
)
