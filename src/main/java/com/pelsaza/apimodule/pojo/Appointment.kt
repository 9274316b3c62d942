package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Represents information about appointment
 */
@Keep
data class Appointment(
    val start: String?,
    val doctor: Int,
    val method: String,
    val patientCard: Int,
    val paymentType: Int,
    var promocode: String? = null,
    val hospital: Int?,
    val integrationSeance: Int?,
    val address: Address? = null
) :
    Serializable
