/*
 * Holds a single refresh token string, which is declared non-null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class RefreshToken(
    val refreshToken: String
)
