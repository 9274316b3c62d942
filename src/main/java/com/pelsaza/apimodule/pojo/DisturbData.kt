/*
 * Pairs an id and title with a list of specialty responses.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class DisturbData(
        val id: Int,
        val title: String,
        val specialty: ArrayList<SpecialityResponse>
)
