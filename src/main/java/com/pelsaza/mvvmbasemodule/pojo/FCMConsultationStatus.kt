/*
 * Status string paired with an appointment id; @Keep blocks shrinking and renaming.
 */
package com.pelsaza.mvvmbasemodule.pojo

import androidx.annotation.Keep

@Keep
data class FCMConsultationStatus(
    val status: String,
    val appointmentId: Int
)
