/*
 * Describes an analysis by price, title and a daysMin to daysMax range.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class AssayResponse(
        val id: Int,
        val price: Float,
        val daysMin: Int,
        val daysMax: Int,
        val title: String?
)
