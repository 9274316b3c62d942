/*
 * Holds a token and a refresh token, both declared as non-null strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class RefreshTokenResponse(
    val refreshToken: String,
    val token: String
)
