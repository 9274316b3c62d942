/*
 * Wraps a list of consultation periods, each holding an id, start and end.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ConsultationTime(val periods: ArrayList<ConsultationPeriods>)
