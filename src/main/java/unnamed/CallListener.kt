package unnamed

import org.webrtc.PeerConnection

/**
 * What WebRtcManager tells the call screen or service: an offer came in, the call cannot be taken
 * (not accepted yet, or answered elsewhere), ICE state changes, the other side rejected or ended
 * the call, and errors.
 */
interface CallListener {
    fun onOfferReceived()

    fun onCallNotReady()

    fun onIceConnectionChanged(iceConnectionState: PeerConnection.IceConnectionState)

    fun onCallRejected()

    fun onCallEnded()

    fun onError(error: String)
}
