/*
 * Gson model of one specialty: id, image URL, title and an optional description.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DoctorSpeciality(
        val id: Int,
        val imageUrl: String,
        val title: String,
        val description: String?,
)
