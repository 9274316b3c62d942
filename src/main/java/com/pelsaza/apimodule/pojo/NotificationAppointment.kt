/*
 * Holds the appointment attached to a notification, with its doctor.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class NotificationAppointment(
    val id: Int,
    val doctor: Doctor,
    val specialtyTitle: String?,
    val status: String?,
    val method: Int
)
