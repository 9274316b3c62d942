/*
 * Pairs a drug id with a chosen quantity, both non-null integers.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SelectedDrug(
    val id: Int,
    val quantity: Int
)
