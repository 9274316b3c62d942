/*
 * Wraps a single Specialty read from the JSON key specialty.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DoctorMapSpecialty(
        val specialty: Specialty,
)
