/*
 * Shared constants for call signalling and WebRTC media: track ids, capture size and frame rate,
 * message field keys, event names, and one peer connection constraint set.
 */
package valvatec.dobrodoc.data

import androidx.annotation.Keep

import org.webrtc.MediaConstraints

@Keep
object SocketData {
    const val AUDIO_TRACK_ID = "ARDAMSa0"
    const val VIDEO_TRACK_ID = "ARDAMSv0"
    const val VIDEO_RESOLUTION_WIDTH = 1920
    const val VIDEO_RESOLUTION_HEIGHT = 1080
    const val FPS = 30
    const val ANSWER = "answer"

    const val MY_ID = "sid"
    const val CALLER_ID = "id"
    const val TO = "to"
    const val TYPE = "type"
    const val FROM = "from"

    const val INCOMING_CALL = "incoming_call"
    const val READY_TO_STREAM = "ready_to_stream"
    const val DISMISS = "dismiss"


    /**
     * The doubled backslashes are Kotlin escapes, so the value holds single backslashes between
     * its segments.
     */
    const val CHAT_MESSAGE = "Illuminate\\Notifications\\Events\\BroadcastNotificationCreated"
    const val MESSAGE = "message"

    const val PAYLOAD = "payload"
    const val SDP = "sdp"
    const val OFFER = "offer"
    const val CANDIDATE = "candidate"
    /**
     * Built once when the object first loads and shared by every user. It asks offers to receive
     * both audio and video, and it enables DTLS-SRTP key agreement as an optional setting.
     */
    val pcConstraints = MediaConstraints().apply {
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
        mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        optional.add(MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"))
    }
}
