/*
 * Both strings default to empty, so Kotlin adds a no-arg constructor and Gson leaves missing keys
 * empty.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Buttons(
    @SerializedName("booking") val booking: String = "",
    @SerializedName("promocode") val promocode: String = ""
)
