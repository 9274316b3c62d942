/*
 * Nests a Fishka under bonus, so the balance path is bonus.fishka.primaryBalance.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class FishkaBonusResponse(
    val bonus: Fishka
)
