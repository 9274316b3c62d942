/*
 * Minimal payment reference: a required integer id and an optional payment URL.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PaymentData(
        val id: Int,
        val paymentUrl: String?
)
