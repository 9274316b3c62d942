/*
 * Holds one FishkaBonus under the field name fishka.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class Fishka(
    val fishka: FishkaBonus
)
