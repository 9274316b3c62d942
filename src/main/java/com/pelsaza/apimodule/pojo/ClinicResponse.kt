/*
 * A clinic address split into parts: city, thoroughfare and house number are non-null, while flat,
 * entrance, floor and comment are nullable.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ClinicResponse(
        val id: Int,
        val city: String,
        val thoroughfare: String,
        val houseNumber: String,
        val flatNumber: String?,
        val entrance: String?,
        val floor: String?,
        val comment: String?
)
