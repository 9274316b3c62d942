package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * Represents base remote server's answer for getting appointments history
 */
@Keep
data class AppointmentHistoryBaseResponse(
    /**
     * List of appointments
     */
    val data: AppointmentData,

    /**
     * List of attending doctors
     */
    val attendingDoctors: ArrayList<AppointmentHistoryResponse.AttendingDoctor>
)
