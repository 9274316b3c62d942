/*
 * Wraps an optional BonusesAuth value under the property bonuses.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SubscriptionBonusesAuth(
    val bonuses: BonusesAuth?
)
