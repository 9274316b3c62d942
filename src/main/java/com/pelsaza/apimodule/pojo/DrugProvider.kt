/*
 * Gson model pairing a drug provider's string id with its title.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DrugProvider(
        val id: String,
        val title: String,
)
