/*
 * Wraps one token string, the only field this request carries.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class LogoutRequest(
    val token: String
)
