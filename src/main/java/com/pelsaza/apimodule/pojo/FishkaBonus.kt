/*
 * A Float primaryBalance plus the authNeeded and registerNeeded flags.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class FishkaBonus(
    val primaryBalance: Float,
    val authNeeded:Boolean,
    val registerNeeded:Boolean
)
