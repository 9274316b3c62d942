package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import unnamed.SerializedName

/**
 * Wraps the booking under the JSON key analysis_booking instead of booking.
 */
@Keep
data class AssayBooking(
        @SerializedName("analysis_booking")
        val booking: Book
)
