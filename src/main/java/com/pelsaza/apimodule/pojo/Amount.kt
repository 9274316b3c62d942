/*
 * Amount value with an initPay flag that defaults to false in Kotlin calls.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Amount(val amount: Float, val initPay: Boolean = false)
