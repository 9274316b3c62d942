/*
 * Bonus payment result: the three price fields are always set, while earned bonuses and code
 * length may be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PayBonusesResponse(
        val price: Float,
        val paidByBonuses: Float,
        val priceWithDiscount: Float,
        val bonusesEarned: Float?,
        val authCodeLength: Int?
)
