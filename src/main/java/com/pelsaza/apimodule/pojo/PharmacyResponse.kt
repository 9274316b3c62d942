/*
 * Pharmacy entry: title and id are required, while the provider fields and address may be null.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class PharmacyResponse(
        val title: String,
        val id: Int,
        val provider: String?,
        val providerId: String?,
        val address: String?,
)
