/*
 * Holds an id, with startAt and endAt kept as unparsed strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Booking(
        val id: Int,
        val startAt: String,
        val endAt: String
)
