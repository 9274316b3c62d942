/*
 * Builds the JSON strings sent over the socket. Call signals are wrapped in CallRootMessage for
 * one appointment, and chat messages are built as ChatMessage with SENDING status, the current
 * time and the caller's local id in customParameters. Each builder fills a data object and
 * serializes it with a new Gson instance, so fields left null are dropped from the output under
 * Gson's default settings. The JvmName makes Java callers see the class as ChatMessageKt.
 */
@file:JvmName("ChatMessageKt")

package com.pelsaza.websocket.pojo

import androidx.annotation.Keep
import com.pelsaza.websocket.SocketHost
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import org.webrtc.IceCandidate
import com.google.gson.Gson

@Keep
const val MY_ID = "myId"
@Keep
const val OFFER = "offer"
@Keep
const val CANDIDATE = "candidate"

/**
 * Formats the current moment in the device's default time zone with a numeric offset, as in
 * yyyy-MM-ddTHH:mm:ss+0200, where the quoted T is a literal; a new SimpleDateFormat is made on
 * each call, so no formatter is shared between threads.
 */
fun formatCurrentTime(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssZ", Locale.getDefault())
    dateFormat.timeZone = TimeZone.getDefault()
    return dateFormat.format(System.currentTimeMillis())
}

fun createEndCallMessage(
        appointmentId: String
): String {
    // With only type set, the output looks like {"appointmentId":"A1","message":{"type":…}},
    // because the null offer, answer and candidate fields are omitted.
    val rootMessage = CallRootMessage(
            appointmentId = appointmentId,
            message = CallTypeMessage(type = ChatMessageType.END_CALL.type)
    )
    return Gson().toJson(rootMessage, CallRootMessage::class.java)
}

fun createRejectMessage(
        appointmentId: String
): String {
    val rootMessage = CallRootMessage(
            appointmentId = appointmentId,
            message = CallTypeMessage(type = ChatMessageType.REJECT.type)
    )
    return Gson().toJson(rootMessage, CallRootMessage::class.java)
}

fun createReadyMessage(
        appointmentId: String
): String {
    val rootMessage = CallRootMessage(
            appointmentId = appointmentId,
            message = CallTypeMessage(type = ChatMessageType.READY.type)
    )
    return Gson().toJson(rootMessage, CallRootMessage::class.java)
}

fun createAnswerMessage(
        data: String,
        appointmentId: String
): String {
    // The SDP text passed in data goes into the answer field, next to the ANSWER type.
    val rootMessage = CallRootMessage(
            appointmentId = appointmentId,
            message = CallTypeMessage(type = ChatMessageType.ANSWER.type, answer = data)
    )
    return Gson().toJson(rootMessage, CallRootMessage::class.java)
}

fun createCandidateMessage(
        ice: IceCandidate,
        appointmentId: String
): String {
    // Copies the WebRTC candidate into Candidate, moving its sdp text into the candidate field and
    // keeping sdpMid and sdpMLineIndex as they are.
    val rootMessage = CallRootMessage(
            appointmentId = appointmentId,
            message = CallTypeMessage(
                    type = ChatMessageType.CANDIDATE.type,
                    candidate = Candidate(
                            sdpMid = ice.sdpMid,
                            sdpMLineIndex = ice.sdpMLineIndex,
                            candidate = ice.sdp
                    )
            )
    )
    return Gson().toJson(rootMessage, CallRootMessage::class.java)
}

fun createChatBotMessage(
        message: String,
        myId: Long,
        outgoing: Boolean,
        messageType: SocketHost.MessageRecipientType,
        appointmentId: String?,
        doctorId: Int?
): String {
    // Takes isSentByUser from outgoing and stores myId as a decimal string (7 becomes "7"), so
    // getLocalId can read it back; fileName, cardId and id stay null.
    val chatMessage = ChatMessage(
            message = message,
            isSentByUser = outgoing,
            dateSent = formatCurrentTime(),
            type = ChatMessageType.CHAT_BOT.type,
            status = MessagesStatus.SENDING.status,
            customParameters = Custom(myId = "$myId", fileName = null),
            messageType = messageType.recipient,
            appointmentId = appointmentId,
            doctorId = doctorId)
    return Gson().toJson(chatMessage, ChatMessage::class.java)
}

fun createTypedChatMessage(
        message: String,
        myId: Long,
        type: ChatMessageType,
        fileName: String,
        messageType: SocketHost.MessageRecipientType,
        appointmentId: String?,
        doctorId: Int?,
        cardId: Int?
): String {
    // Unlike the other chat builders, this one always sets isSentByUser to true and carries a
    // fileName, for a type the caller chooses, such as IMAGE or FILE.
    val chatMessage = ChatMessage(
            message = message,
            isSentByUser = true,
            dateSent = formatCurrentTime(),
            type = type.type,
            status = MessagesStatus.SENDING.status,
            customParameters = Custom(myId = "$myId", fileName = fileName),
            messageType = messageType.recipient,
            appointmentId = appointmentId,
            doctorId = doctorId,
            cardId = cardId)
    return Gson().toJson(chatMessage, ChatMessage::class.java)
}

fun createTextMessage(
        message: String,
        myId: Long,
        outgoing: Boolean,
        messageType: SocketHost.MessageRecipientType?,
        appointmentId: String?,
        doctorId: Int?,
        cardId: Int?
): String {
    // A null messageType leaves the recipient unset, so the messageType key is left out of the
    // JSON.
    val chatMessage = ChatMessage(
            message = message,
            isSentByUser = outgoing,
            dateSent = formatCurrentTime(),
            type = ChatMessageType.MESSAGE.type,
            status = MessagesStatus.SENDING.status,
            customParameters = Custom(myId = "$myId", fileName = null),
            messageType = messageType?.recipient,
            appointmentId = appointmentId,
            doctorId = doctorId,
            cardId = cardId)
    return Gson().toJson(chatMessage, ChatMessage::class.java)
}
