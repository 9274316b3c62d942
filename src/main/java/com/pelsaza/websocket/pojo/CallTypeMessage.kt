/*
 * Holds one call signal: a type string plus an optional offer, answer or ICE candidate.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
data class CallTypeMessage(
        val type: String,
        var offer: String? = null,
        val answer: String? = null,
        val candidate: Candidate? = null
)
