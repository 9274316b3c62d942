/*
 * Wraps Bonuses, so the JSON nests bonuses, then fishka, then the Amount.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class BonusesRequest(
        val bonuses: Bonuses
)
