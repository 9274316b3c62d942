/*
 * Random doctor result: optional doctor data and an optional list of period strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class RandomDoctor(
        val doctor: RandomDoctorData?,
        val periods: ArrayList<String>?,
)
