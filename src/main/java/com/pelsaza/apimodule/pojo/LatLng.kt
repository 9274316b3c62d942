/*
 * Plain latitude and longitude pair held as two Doubles.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class LatLng(
    val lat:Double,
    val lng:Double
)
