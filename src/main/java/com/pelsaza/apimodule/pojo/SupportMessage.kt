/*
 * Carries one support message text as a non-null string.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SupportMessage(
    val message: String
)
