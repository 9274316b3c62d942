/*
 * One entry in a clinics list; the JSON key hospitalCount fills count, which can be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AllClinicsResponse(
    val id: Int,
    val title: String,
    val integrationName: String,
    val addressText: String?,
    val imageUrl: String?,
    @SerializedName("hospitalCount") val count: Int?
)
