/*
 * Holds one onboarding item; getImage turns a relative srcUrl into an absolute address, and
 * Serializable allows Java serialization.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as JsonName

@Keep
data class OnBoardingResponse(
    val id: Long,
    val text: String,
    @JsonName("srcUrl") private val srcUrl: String? = null,
    val imageId: Int,
): Serializable {

    // Relative paths are resolved against the API host
    fun getImage() : String? {
        // Null, or any value starting with http (https included), is returned unchanged.
        return if (srcUrl != null && srcUrl.startsWith("http").not()){
            "https://api.app.example/$srcUrl"
        } else srcUrl
    }

}
