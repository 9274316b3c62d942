/*
 * Value with a required title and nullable id, price, date.
 */
package com.pelsaza.database

import androidx.annotation.Keep

@Keep
data class Title(
    val title: String,
    val id: Int?,
    val price: String?,
    val date: String?
)
