/*
 * Gson model of a drug. Its booking_info array fills info, which may be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Drugs(
    val id: Int,
    val title: String,
    @SerializedName("booking_info")
    val info: ArrayList<DrugInfo>?,
)
