/*
 * Banner data in which the JSON keys srcUrl and is_active map to image and isActive.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BannerResponse(
        val id: Int,
        @SerializedName("srcUrl")
        val image: String,
        val text: String,
        val link: String,
        val color: String?,
        @SerializedName("is_active")
        val isActive: Boolean
) {
    /**
     * Getter-only alias of image with no backing field.
     */
    val srcUrl get() = image
}
