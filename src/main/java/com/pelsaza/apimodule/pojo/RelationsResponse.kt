/*
 * Holds one relation as a numeric id with its title.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class RelationsResponse(
    val title: String,
    val id: Int
)
