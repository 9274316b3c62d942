/*
 * Carries a nullable integrationOrderId, read from the JSON key of the same name.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DrugsBookingInfo(
    val integrationOrderId: String?,
)
