/*
 * Describes one period by id, with start and end kept as raw strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ConsultationPeriods(val id: Int,
                               val start: String,
                               val end: String)
