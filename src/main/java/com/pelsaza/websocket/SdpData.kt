/*
 * Pairs a type string with a Payload holding the nullable signalling fields.
 */
package com.pelsaza.websocket

import androidx.annotation.Keep

@Keep
data class SdpData(
        val type: String,
        val payload: Payload
)
