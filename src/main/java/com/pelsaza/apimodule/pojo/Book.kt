/*
 * Nested in AssayBooking under analysis_booking; all fields are Ints, and only analysisLab is
 * nullable.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class Book(
        val place: Int,
        val patientCard: Int,
        val address: Int,
        val analysisLab: Int?,
        val analysis: ArrayList<Int>
)
