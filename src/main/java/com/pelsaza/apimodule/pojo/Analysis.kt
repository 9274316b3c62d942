/*
 * Analysis item with a title, a price and a daysMin to daysMax range; every field is nullable.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Analysis(
    val id: Int?,
    val price: Int?,
    val daysMin: Int?,
    val daysMax: Int?,
    val title: String?
)
