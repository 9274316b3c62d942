/*
 * Models an appointment record from the API as nested Kotlin data classes that Gson fills by
 * matching field names to JSON keys. @Keep keeps these classes and their fields from being renamed
 * or removed when the code is shrunk, so that reflection-based mapping still works.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppointmentHistoryResponse(
    val id: Int?, val start: String?,
    val status: String?, val method: Int?, val specialty: Specialty?, val doctor: Doctor?,
    val payment: Payment?, val isNeedToPay: Boolean?, val patientCard: PatientCard,
    val hospital: Hospital?
) {
    @Keep
    data class PatientCard(
        val id: Long, val birthDate: String?, val gender: Int?, val policeNumber: String?,
        val firstName: String?, val secondName: String?, val surname: String?,
        val email: String?, val phone: String?
    )

    @Keep
    data class Specialty(val id: Int?, val title: String?)

    @Keep
    data class Hospital(
        val address: String?,
        val addressText: String?,
        val hospitalGroup: HospitalGroup
    )

    @Keep
    data class HospitalGroup(val id: Int, val title: String?, val addressText: String?)


    @Keep
    data class Doctor(val id: Int?, val fullName: String?, val icon: String?, val employee: Employee?)

    @Keep
    data class Employee(
        val photoUrl: String?
    )

    /**
     * The JSON key attendedPatientCards is mapped onto the property patient; each list element
     * wraps one PatientCard.
     */
    @Keep
    data class AttendingDoctor(
        val id: Int?, val fullName: String?, val employee: Employee?, val educationSpecialty: String?
        , @SerializedName("attendedPatientCards") val patient: ArrayList<PatientCardsList>?,
        val specialty: ArrayList<DoctorSpeciality>?
    )

    /**
     * Wraps a card so it matches JSON objects that nest it under a patientCard key.
     */
    @Keep
    data class PatientCardsList(val patientCard: PatientCard)

}
