/*
 * Models one chat or call message as it is sent in JSON. The raw type and status values are
 * private and are read only through getters that map them to enums, with UNKNOWN as the fallback.
 * getFileName and getLocalId read customParameters and return an empty string or -1 when a value
 * is missing or fails to parse.
 */
package com.pelsaza.websocket.pojo

import androidx.annotation.Keep

@Keep
data class ChatMessage(
        val id: String? = null,
        val isSentByUser: Boolean?,
        val message: String,
        private val type: String?,
        private val status: Int?,
        val dateSent: String?,
        val customParameters: Custom?,
        var offer: String? = null,
        val answer: String? = null,
        val candidate: Candidate? = null,
        val messageType: String? = null,
        val appointmentId: String? = null,
        val doctorId: Int? = null,
        val cardId: Int? = null
) {
    /**
     * Maps status code 0, 1 or 2 to SENDING, SENT or READ; a null status or any other number, such
     * as 5, gives UNKNOWN.
     */
    fun getMessageStatus(): MessagesStatus {
        return when (status) {
            0 -> MessagesStatus.SENDING
            1 -> MessagesStatus.SENT
            2 -> MessagesStatus.READ
            else -> MessagesStatus.UNKNOWN
        }
    }

    /**
     * Compares the raw type string with each enum entry's type in the order listed and returns the
     * first match. A null or unmatched string yields UNKNOWN, so a new ChatMessageType entry is
     * recognised only once it is added here.
     */
    fun getType(): ChatMessageType =
            when {
                type == ChatMessageType.CONNECT.type -> ChatMessageType.CONNECT
                type == ChatMessageType.MESSAGE.type -> ChatMessageType.MESSAGE
                type == ChatMessageType.IMAGE.type -> ChatMessageType.IMAGE
                type == ChatMessageType.VIDEO.type -> ChatMessageType.VIDEO
                type == ChatMessageType.FILE.type -> ChatMessageType.FILE
                type == ChatMessageType.CHAT_BOT.type -> ChatMessageType.CHAT_BOT
                type == ChatMessageType.CANCELATION.type -> ChatMessageType.CANCELATION
                type == ChatMessageType.FINISHED.type -> ChatMessageType.FINISHED
                type == ChatMessageType.REJECT.type -> ChatMessageType.REJECT
                type == ChatMessageType.CALL.type -> ChatMessageType.CALL
                type == ChatMessageType.READY.type -> ChatMessageType.READY
                type == ChatMessageType.ANSWER.type -> ChatMessageType.ANSWER
                type == ChatMessageType.OFFER.type -> ChatMessageType.OFFER
                type == ChatMessageType.CANDIDATE.type -> ChatMessageType.CANDIDATE
                type == ChatMessageType.VOICE.type -> ChatMessageType.VOICE
                type == ChatMessageType.END_CALL.type -> ChatMessageType.END_CALL
                type == ChatMessageType.CALL_ANSWERED.type -> ChatMessageType.CALL_ANSWERED
                else -> ChatMessageType.UNKNOWN
            }

    /**
     * Returns an empty string when customParameters or its fileName is null.
     */
    fun getFileName(): String {
        return try {
            customParameters?.fileName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Parses customParameters.myId as a Long: "42" gives 42, while a null value or text such as
     * "abc" (whose NumberFormatException is caught) gives -1.
     */
    fun getLocalId(): Long =
            try {
                customParameters?.myId?.toLong() ?: -1L
            } catch (e: Exception) {
                -1L
            }
}
