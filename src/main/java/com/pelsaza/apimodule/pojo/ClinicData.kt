/*
 * A clinic summary: an id with nullable address, title, provider and providerId.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ClinicData(
    val id: Int,
    val address: String?,
    val title: String?,
    val provider: String?,
    val providerId: String?
)
