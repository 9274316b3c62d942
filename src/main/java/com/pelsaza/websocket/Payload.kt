/*
 * Every field defaults to null, so each payload sets only the fields it needs.
 */
package com.pelsaza.websocket

import androidx.annotation.Keep

@Keep
data class Payload(
        val sdp: String? = null,
        val label: Int? = null,
        val id: String? = null,
        val candidate: String? = null
)
