/*
 * A clinic address record: an id plus two nullable address strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ClinicAddressResponse(
        val id: Int,
        val address: String?,
        val addressText: String?
)
