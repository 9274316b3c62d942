/*
 * Pairs a required payment reference with its receipt; neither field may be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PaymentResponse(
        val payment: PaymentData,
        val receipt: Receipt

)
