/*
 * Immutable value pairing an Int userId with a phone string.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class UserModel(
    val userId: Int,
    val phone: String
)
