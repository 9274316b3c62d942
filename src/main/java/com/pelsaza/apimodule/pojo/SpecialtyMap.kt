/*
 * Wraps a single non-null SpecialityResponse under the property specialty.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class SpecialtyMap(
    val specialty: SpecialityResponse
)
