/*
 * One payment record; every field is nullable, so each value read needs a null check.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Payment(
        val id: Int?,
        val amount: Float?,
        val paymentSystem: String?,
        val paymentId: String?,
        val status: Int?,
        val createdAt: String?,
        val approvedAt: String?,
        val paymentUrl: String?
)
