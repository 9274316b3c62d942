/*
 * One notification; message and appointment may be null, other fields not.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class NotificationData(
    val id: Int,
    val type: String,
    val message: String?,
    val createdAt: String,
    val appointment: NotificationAppointment?
)
