/*
 * A city entry that pairs a numeric id with its title.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class City(
        val id: Int,
        val title: String
)
