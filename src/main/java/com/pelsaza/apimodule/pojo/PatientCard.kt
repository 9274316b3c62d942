/*
 * Holds a patient card's personal and contact details, every field nullable, and implements
 * Serializable so it can be written with Java serialization.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PatientCard(
        val birthDate: String?,
        val gender: Int?,
        val policeNumber: String?,
        val firstName: String?,
        val secondName: String?,
        val surname: String?,
        val email: String?,
        val phone: String?,
        val id: Int?
) : Serializable
