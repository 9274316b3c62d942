/*
 * Wraps a Book so Gson writes and reads it under the analysis_booking key.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AssayBooking(
        @SerializedName("analysis_booking")
        val booking: Book
)
