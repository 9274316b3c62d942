/*
 * Gson maps the JSON keys "0", "1" and "2" to the online, home and hospital booking options.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BookingButtonsResponse(
    @SerializedName("0") val online: BookingButton,
    @SerializedName("1") val home: BookingButton,
    @SerializedName("2") val hospital: BookingButton
)
