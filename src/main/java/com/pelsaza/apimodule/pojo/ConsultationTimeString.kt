/*
 * Has the same shape as ConsultationTime, except that its periods are plain strings.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

@Keep
data class ConsultationTimeString(val periods: ArrayList<String>)
