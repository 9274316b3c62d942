/*
 * Pairs the fishka key with a BonusesCode holding an auth code and amount.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class BonusesAuth(
        val fishka: BonusesCode
)
