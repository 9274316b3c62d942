package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * @property price -> total price without discount
 * @property paidByBonuses -> Paid by bonuses
 * @property priceWithDiscount -> Paid by money
 */
@Keep
data class Receipt(
    val price: Float,
    val paidByBonuses: Float?,
    val priceWithDiscount: Float,
    val bonusesEarned: Float?
)
