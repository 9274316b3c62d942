/*
 * Carries a price as text and an optional auth code length.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ConsultationPrice(
        val price: String,
        val authCodeLength: Int?
)
