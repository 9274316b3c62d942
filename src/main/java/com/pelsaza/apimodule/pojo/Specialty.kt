/*
 * Holds one specialty entry with a nullable id, image URL and title.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Specialty(
    val id: Int?,
    val imageUrl: String?,
    val title: String?
)
