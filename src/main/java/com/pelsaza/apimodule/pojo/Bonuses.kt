/*
 * Holds the fishka Amount, which BonusesRequest nests as its bonuses field.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Bonuses(
        val fishka: Amount
)
