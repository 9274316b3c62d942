package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Represents information about appointment as a basis with bonuses
 */
@Keep
data class AppointmentBase(val appointment: Appointment, val bonuses: BonusesAuth?) : Serializable
