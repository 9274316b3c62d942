/*
 * Pairs a symptom's numeric id with its title for Gson.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Symptoms(
    val id: Int,
    val title: String
)
