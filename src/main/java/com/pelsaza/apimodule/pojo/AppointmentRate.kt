/*
 * Pairs a free-text review with an integer rating.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class AppointmentRate(
        val review: String,
        val rating: Int
)
