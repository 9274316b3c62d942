/*
 * Describes one subscription: its template, texts, image, price, active period, specialty scope
 * and the specialties it covers.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName fixes the JSON key to the current property name, so renaming a property
 * keeps the same key; the empty-string and zero defaults apply only when Kotlin code omits those
 * arguments.
 */
@Keep
data class SubscriptionDetail(
    @SerializedName("template")
    val template: Template,

    @SerializedName("imageUrl")
    val imageUrl: String = "",

    @SerializedName("description")
    val description: String = "",

    @SerializedName("shortDescription")
    val shortDescription: String = "",

    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("title")
    val title: String = "",
    val price: Int,

    val specialtyMap: ArrayList<DoctorMapSpecialty>,
    val activePeriod: String?,
    val specialtyScope: Int?
)
