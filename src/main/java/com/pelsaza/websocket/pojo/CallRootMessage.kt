/*
 * Wraps one call signalling message with the appointment it belongs to.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
data class CallRootMessage(
        val appointmentId: String,
        val message: CallTypeMessage
)
