/*
 * Lists chat and call event kinds, each with the string it carries on the wire; for CHAT_BOT and
 * END_CALL that string differs from the lower-cased name.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
enum class ChatMessageType(val type: String) {
    CONNECT("connect"),
    MESSAGE("message"),
    IMAGE("image"),
    VIDEO("video"),
    VOICE("voice"),
    FILE("file"),
    CHAT_BOT("chatBot"),
    CANCELATION("cancelation"),
    FINISHED("finished"),
    REJECT("reject"),
    ANSWER("answer"),
    OFFER("offer"),
    CANDIDATE("candidate"),
    CALL("call"),
    READY("ready"),
    END_CALL("ended"),
    CALL_ANSWERED("call_answered"),
    UNKNOWN("unknown")
}
