package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import unnamed.ij3

/**
 * template, price and specialtyMap have no defaults and must be supplied; text fields default to
 * empty and id to 0.
 */
@Keep
data class SubscriptionDetail(
    @ij3("template")
    val template: Template,

    @ij3("imageUrl")
    val imageUrl: String = "",

    @ij3("description")
    val description: String = "",

    @ij3("shortDescription")
    val shortDescription: String = "",

    @ij3("id")
    val id: Int = 0,

    @ij3("title")
    val title: String = "",
    val price: Int,

    val specialtyMap: ArrayList<DoctorMapSpecialty>,
    val activePeriod: String?,
    val specialtyScope: Int?
)
