/*
 * Subscription obtained through a promo code, paired with a payment that may be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PromoCodeSubscription(
        val subscription: Subscriptions,
        val payment: Payment?
)
