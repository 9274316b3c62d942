/*
 * Pairs a subscription title with its id, both non-null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Subscription(
    val title: String,
    val id: Int
) : Serializable
