/*
 * A named clinic booking entry whose count is kept as text.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ClinicBooking(
    val id: Int,
    val name: String,
    val count: String
)
