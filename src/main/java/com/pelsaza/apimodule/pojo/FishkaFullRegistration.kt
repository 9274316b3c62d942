/*
 * Pairs a FishkaProfile with integrationName, which is fishka unless a caller passes another
 * value.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class FishkaFullRegistration(
    val profile: FishkaProfile,
    val integrationName: String = "fishka"
)
