/*
 * Pairs an optional doctor with an optional list of consultation periods.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class RandomDoctorHospital(
    val doctor: DoctorResponse?,
    val periods: ArrayList<ConsultationPeriods>?
)
