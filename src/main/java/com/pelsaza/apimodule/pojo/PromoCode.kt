/*
 * Wraps a single non-null promocode string in its own object.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PromoCode(
        val promocode: String
)
