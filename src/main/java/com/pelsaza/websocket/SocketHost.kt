/*
 * Holds the data classes for auth, chat history, join and read-message requests, along with enums
 * for message recipients and connection state. It also builds two shared WebRTC MediaConstraints
 * sets once, when the object is first used.
 */
package com.pelsaza.websocket

import androidx.annotation.Keep
import org.webrtc.MediaConstraints

object SocketHost {
    @Keep
    data class SocketAuth(
            val token: String
    )

    @Keep
    data class ChatDoctorHistory(
            val appointmentId: Int,
            val skip: Int,
            val limit: Int
    )

    @Keep
    data class ChatPersonalDoctorHistory(
            val cardId: Int,
            val skip: Int,
            val limit: Int,
            val doctorId: Int
    )

    /**
     * withPageCount is true whenever a caller leaves it out.
     */
    @Keep
    data class ChatOperatorHistory(
            val skip: Int,
            val limit: Int,
            val withPageCount: Boolean = true
    )

    @Keep
    data class JoinDoctor(
            val appointmentId: Int
    )

    @Keep
    data class JoinPersonalDoctor(
            val cardId: Int,
            val doctorId: Int
    )

    @Keep
    data class JoinOperator(
            val userId: Int
    )

    @Keep
    data class ReadMessage(
            val idsList: Array<String>,
            val messageType: String
    ) {
        /**
         * Generated data-class equality would compare idsList by array reference, so this compares
         * the arrays element by element. For example, two instances with ids ["a","b"] and the
         * same messageType are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ReadMessage

            if (!idsList.contentEquals(other.idsList)) return false
            if (messageType != other.messageType) return false

            return true
        }

        /**
         * Kept consistent with equals: contentHashCode gives equal hashes for arrays with equal
         * contents, and the result is combined with messageType using the usual 31 multiplier.
         */
        override fun hashCode(): Int {
            var result = idsList.contentHashCode()
            result = 31 * result + messageType.hashCode()
            return result
        }
    }

    @Keep
    enum class MessageRecipientType(val recipient: String) {
        DOCTOR("patientToDoctor"),
        SUPPORT("patientToOperator"),
        PERSONAL_DOCTOR("attendingToDoctor")
    }

    enum class ConnectionState {
        CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, CONNECTION_ERROR
    }

    /**
     * Asks to receive both audio and video, and adds DTLS-SRTP key agreement only as an optional
     * constraint.
     */
    val audioVideoConstraints = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
    }

    /**
     * Receives audio, sets video to false explicitly and adds no optional entries.
     */
    val audioOnlyConstraints = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "false"))
    }
}
