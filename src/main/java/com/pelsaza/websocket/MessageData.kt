package com.pelsaza.websocket

import androidx.annotation.Keep

@Keep
data class MessageData(
        val id: String, // message id
        val message: String, // message text
        val type: String, // message type
        val mimeType: String // message mimetype
)
