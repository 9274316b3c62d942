/*
 * Wraps a single non-null phone string in its own object.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Phone(
        val phone: String
)
