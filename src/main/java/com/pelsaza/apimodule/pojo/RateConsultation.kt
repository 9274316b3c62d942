/*
 * Wraps a single appointment rating under the appointment field.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class RateConsultation(
    val appointment: AppointmentRate
)
