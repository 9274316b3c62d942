/*
 * Holds a token pair; the refresh token is read from the JSON key refresh_token, not from a key
 * matching the property name.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CodeResponse(val token: String,
                        @SerializedName("refresh_token")
                        val refreshToken: String)
