/*
 * Pairs a code with a phone number and a bonusFishkaAccept flag.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Code(
    val code: String,
    val phone: String,
    val bonusFishkaAccept: Boolean
)
