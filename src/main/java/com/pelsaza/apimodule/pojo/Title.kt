/*
 * Holds an optional title, id, price and date with minimum and maximum day counts.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Title(
    val title: String?,
    val id: Int?,
    val price: String?,
    val date: String?,
    val daysMin: Int?,
    val daysMax: Int?
)
