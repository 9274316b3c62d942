/*
 * Gson model of one drug offer: string id, title, alias and Float price.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DrugInfo(
    val id: String,
    val title: String,
    val alias: String,
    val price: Float,
)
