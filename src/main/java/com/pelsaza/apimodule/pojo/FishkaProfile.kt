/*
 * Four text fields of a person's profile; birthDate is a String, not a date type.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class FishkaProfile(
    val firstName: String,
    val lastName: String,
    val patronymic: String,
    val birthDate: String
)
