/*
 * Holds one ICE candidate's media ID, line index and candidate text.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
data class Candidate(
        val sdpMid: String? = null,
        val sdpMLineIndex: Int? = null,
        val candidate: String? = null
)
