/*
 * Holds the details of one consultation booking: status, payment, specialty, start, duration,
 * method and receipt.
 */
package com.pelsaza.apimodule.pojo

import androidx.annotation.Keep

/**
 * Every constructor property is nullable, so each field can come back empty and callers must check
 * for null before use.
 */
@Keep
class ConsultationBooking (val id: Int?,
                           val status: String?,
                           val paymentType: String?,
                           val specialty: Specialty?,
                           val payment: Payment?,
                           val start: String?,
                           val duration: String?,
                           val method: Int?,
                           val receipt: Receipt?)
