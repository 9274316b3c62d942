package unnamed

import org.webrtc.PeerConnection

/**
 * What WebRtcManager tells the call screen or service: an offer came in, the call cannot be taken
 * (not accepted yet, or answered elsewhere), ICE state changes, the other side rejected or ended
 * the call, and errors. The service and the call screen hear these under their own names: the
 * service as onCallConnected / onCallFinished, the screen as onIceConnectionStateChanged,
 * onWebRtcError, onCallDeclined and onCallDismissed.
 */
interface CallListener {
    fun onOfferReceived() = onCallConnected()
    fun onCallNotReady() = onCallFinished()
    fun onIceConnectionChanged(iceConnectionState: PeerConnection.IceConnectionState) =
        onIceConnectionStateChanged(iceConnectionState)
    fun onCallRejected() = onCallDeclined()
    fun onCallEnded() = onCallDismissed()
    fun onError(error: String) = onWebRtcError(error)

    fun onCallConnected() {}
    fun onCallFinished() {}
    fun onIceConnectionStateChanged(iceConnectionState: PeerConnection.IceConnectionState) {}
    fun onCallDeclined() {}
    fun onCallDismissed() {}
    fun onWebRtcError(error: String) {}
}
