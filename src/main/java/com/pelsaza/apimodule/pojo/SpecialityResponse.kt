/*
 * Describes one specialty with its id, image, title, priority and prices; as a Serializable class
 * it needs its SpecialityDetail field to be Serializable too.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpecialityResponse(
    val id: Int,
    val imageUrl: String,
    val title: String,
    val description: String?,
    val priority: Int,
    val detail: SpecialityDetail,
    val url: String?,
    val firebaseEventName: String?
) : Serializable
