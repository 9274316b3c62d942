/*
 * Pairs a push token with an app version, serialized as token and appVersion.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FCMToken(
    @SerializedName("token") val token:String,
    @SerializedName("appVersion") val version:String
)
