/*
 * Maps message delivery states to integer codes, with -1 as UNKNOWN.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
enum class MessagesStatus(val status: Int) {
    SENDING(0),
    SENT(1),
    READ(2),
    UNKNOWN(-1)
}
