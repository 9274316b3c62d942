/*
 * An authCode that may be null, plus a Float amount.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class BonusesCode(
        val authCode: String?,
        val amount: Float
)
