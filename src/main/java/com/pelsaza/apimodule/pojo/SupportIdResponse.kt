/*
 * Carries the single integer id read from a support response.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SupportIdResponse(
    val id: Int
)
