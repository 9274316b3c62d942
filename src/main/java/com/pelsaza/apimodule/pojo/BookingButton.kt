/*
 * One booking option's enabled flag and nullable price text, read from JSON.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class BookingButton(
    val enabled: Boolean,
    val price: String?
)
