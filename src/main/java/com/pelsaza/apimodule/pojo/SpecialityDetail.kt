/*
 * Holds three optional prices for online, home and hospital use, and is Serializable so it can be
 * carried inside SpecialityResponse.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpecialityDetail(
    val priceOnline: Double?,
    val priceHome: Double?,
    val priceHospital: Double?
) : Serializable
