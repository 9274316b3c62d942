/*
 * Runs a single WebRTC call on Android as the answering side. A signalling client created in
 * connect delivers messages to onNewMessage, an offer becomes the remote description, and the
 * answer and local ICE candidates go back through the same client. connect must run before
 * attachViews, startVideo, switchCamera or createLocalStream, because those dereference the
 * factory or peer connection with !!. Local camera and microphone tracks live in one local stream
 * that is rebuilt when views are attached or detached. Remote video goes to the attached renderer
 * or waits until one is attached. readyToConnect, set by setReadyToConnect, decides whether an
 * incoming offer is answered, and outcomes are reported to one optional CallListener.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.pelsaza.websocket.Payload
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.pojo.ChatMessage
import com.pelsaza.websocket.pojo.ChatMessageType
import com.pelsaza.websocket.pojo.SocketChatHistory
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CandidatePairChangeEvent
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RendererCommon
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoCapturer
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

/**
 * Registers itself as the SocketListener in connect, so signalling callbacks run on this object.
 * The private constructor leaves getInstance as the only way to obtain one.
 */
class WebRtcManager private constructor(private val context: Context) : SocketListener {
    private val logTagLazy = lazy { javaClass.simpleName }
    private val logTag by logTagLazy

    init {
        mapOf("key" to "value")
    }

    /**
     * Holds one listener at a time. Callbacks reach it through ?., so events raised while it is
     * null are dropped.
     */
    private var listener: CallListener? = null

    private var peerConnection: PeerConnection? = null
    private var peerConnectionFactory: PeerConnectionFactory? = null
    private var localVideoTrack: VideoTrack? = null
    private var localVideoSource: VideoSource? = null
    private var localStream: MediaStream? = null
    private var videoCapturer: VideoCapturer? = null
    private var localAudioTrack: AudioTrack? = null
    private var localAudioSource: AudioSource? = null
    private var remoteAudioTrack: AudioTrack? = null
    private var remoteVideoTrack: VideoTrack? = null
    /**
     * Created in connect and cleared in release. Signalling sends use ?., so calls made before
     * connect or after release send nothing.
     */
    private var callController: SocketManager? = null

    private var remoteView: SurfaceViewRenderer? = null
    private var localView: SurfaceViewRenderer? = null
    /**
     * When true, createAnswer uses audio and video constraints; when false, audio only. It also
     * lets createLocalStream start the camera, and lets onAddStream draw remote video at once
     * instead of deferring it.
     */
    private var viewsAttached = false
    // Set when the remote video arrives before a remote view is attached
    private var pendingRemoteSink = false
    /**
     * Closed by default and after release. While false, incoming offers and CALL_ANSWERED messages
     * produce onCallNotReady instead of an answer.
     */
    private var readyToConnect = false

    companion object {
        private const val TAG = "WebRtcManager"
        /**
         * Kept until release clears it, so the manager built with the first context is returned
         * until then.
         */
        private var instance: WebRtcManager? = null

        /**
         * While an instance exists, the context passed on later calls is ignored.
         */
        fun getInstance(context: Context): WebRtcManager {
            if (instance == null) {
                Log.i(TAG,"New instance of : "+Thread.currentThread().name)
                instance = WebRtcManager(context)
            }
            return instance!!
        }
    }

    /**
     * One EGL context is shared by the capture helper, the codec factories and both renderers. It
     * is nulled in release, after which anything reading eglBase!! throws.
     */
    private var eglBase: EglBase? = EglBase.create()
    /**
     * Built once per manager. Its capture thread serves every capturer this manager initialises,
     * including ones made by switchCamera.
     */
    private val surfaceTextureHelper =
        SurfaceTextureHelper.create("CaptureThread", eglBase!!.eglBaseContext)
    /**
     * Stored apart from the track so swapViews can reapply it after startVideo has re-enabled the
     * track.
     */
    private var cameraEnabled = true

    /**
     * Needs connect to have built the factory. The capturer, source and track are created on the
     * first call and reused afterwards, so repeat calls only restart capture and re-add the local
     * sink. start only sets whether the track is enabled. Capture starts at 1280x720 and 25 fps
     * either way, so setCameraEnabled(true) can later show video without restarting the camera.
     */
    public fun startVideo(start: Boolean = true) {

        // A front camera is preferred. The next block reads videoCapturer!!, so at least one
        // camera must be found.
        if (videoCapturer == null) {
            videoCapturer = createCameraCapturer()
        }
        if (localVideoTrack == null) {
            val videoSource = peerConnectionFactory!!.createVideoSource(videoCapturer!!.isScreencast)
            localVideoSource = videoSource
            videoCapturer?.initialize(
                surfaceTextureHelper,
                context,
                videoSource.capturerObserver
            )
            localVideoTrack = peerConnectionFactory!!.createVideoTrack("ARDAMSv0", videoSource)
        }
        if(start) {
            videoCapturer?.startCapture(1280, 720, 25)
            localVideoTrack?.setEnabled(true)
        }else{
            videoCapturer?.startCapture(1280, 720, 25)
            localVideoTrack?.setEnabled(false)
        }

        // Keeps the local preview drawn above the remote renderer's surface.
        localView?.setZOrderOnTop(true)
        localVideoTrack?.addSink(localView)


    }

    /**
     * Signalling is closed first, so no further socket messages reach this object. Clearing
     * instance makes the next getInstance build a new manager. This one cannot attach views again,
     * because eglBase is now null and attachViews reads eglBase!!.
     */
    fun release() {
        // Closing the gate first means an offer still delivered during teardown gets
        // onCallNotReady instead of an answer.
        readyToConnect = false
        callController?.reconnect()
        CallControllerProvider.instance.clear()
        callController = null
        remoteView?.release()
        localView?.release()
        // The local track is disabled and disposed before the peer connection closes. The field is
        // cleared further down, so later calls do not touch the disposed track.
        localVideoTrack?.setEnabled(false)
        localVideoTrack?.dispose()
        peerConnection?.close()
        if (localStream != null)
            peerConnection?.removeStream(localStream)
        peerConnection?.dispose()
        videoCapturer?.dispose()
        // A second release finds eglBase cleared and leaves the already disposed helper alone.
        if (eglBase != null) surfaceTextureHelper.dispose()
        peerConnectionFactory?.stopAecDump()
        peerConnectionFactory?.dispose()
        // Once these are null, the ?. calls elsewhere do nothing. Methods using
        // peerConnectionFactory!! throw until a fresh instance has run connect.
        peerConnection = null
        peerConnectionFactory = null
        eglBase?.release()
        eglBase = null
        localVideoTrack = null
        instance = null
        System.gc()
    }


    /**
     * Runs only from handleOffer's onSetSuccess, after the remote offer is in place. On success
     * the answer becomes the local description and its SDP text is sent through the signalling
     * client. A creation failure reaches the listener as onError.
     */
    private fun createAnswer() {
        peerConnection?.createAnswer(
            object : SdpObserverAdapter() {
                override fun onCreateFailure(error: String) {
                    super.onCreateFailure(error)
                    listener?.onError(error)
                    Log.e("ANSWER ERROR", error)
                }

                override fun onCreateSuccess(desc: SessionDescription) {

                    // The set is not awaited; the answer is sent right after it is requested.
                    peerConnection?.setLocalDescription(SdpObserverAdapter(), desc)

                    callController?.sendAnswer(desc.description)

                }
            },
            if (viewsAttached) SocketHost.audioVideoConstraints else SocketHost.audioOnlyConstraints
        )
    }


    /**
     * After the call has been accepted it sends the end-call signal. Otherwise it uses endCall,
     * which sends a rejection.
     */
    fun resumeCall() {
        if (readyToConnect) {
            callController?.sendEndCall()
        } else {
            endCall()
        }
    }


    fun isCameraEnabled(): Boolean {
        return cameraEnabled
    }


    /**
     * Converts a received candidate into an IceCandidate, using 0 when sdpMLineIndex is missing.
     * Exceptions are printed and swallowed, so one bad candidate does not stop message handling.
     * The logged result is null when no peer connection exists.
     */
    private fun addIceCandidate(res: ChatMessage) {
        try {
            val candidate = IceCandidate(
                res.candidate?.sdpMid, res.candidate?.sdpMLineIndex ?: 0, res.candidate?.candidate
            )
            val set = peerConnection?.addIceCandidate(candidate)
            Log.i(logTag, "Ice candidate set $set")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only clears the flag. Renderers and sinks stay until detachLocalView or swapViews.
     */
    fun onViewsDetached() {
        viewsAttached = false
    }

    /**
     * The signalling client is created and subscribed before the factory and peer connection
     * exist. Its URL comes from the RTC_URL_PROPERTY system property, with a built-in default.
     */
    fun connect(id: Int, appointmentId: String, token: String) {
        callController = CallControllerProvider.instance.create(token, System.getProperty(SocketManager.RTC_URL_PROPERTY, "https://rtc-hub.example:8085"), id, this, appointmentId)
        callController?.subscribe(this::class.java.name)
        createPeerConnectionFactory()
        initPeerConnection()
    }

    /**
     * Initialises the WebRTC library with the application context, then builds the factory with
     * codec factories bound to the shared EGL context. The two true flags enable the Intel VP8
     * encoder and H.264 high profile.
     */
    private fun createPeerConnectionFactory() {
        val options = PeerConnectionFactory.Options()
        val initializationOptions = PeerConnectionFactory.InitializationOptions
            .builder(context.applicationContext)
            .createInitializationOptions()
        PeerConnectionFactory.initialize(initializationOptions)
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(options)
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase!!.eglBaseContext))
            .setVideoEncoderFactory(
                DefaultVideoEncoderFactory(
                    eglBase!!.eglBaseContext,
                    true,
                    true
                )
            ).createPeerConnectionFactory()

    }

    private fun initPeerConnection() {
        // The factory must exist here. createPeerConnection can still return null, which later ?.
        // calls tolerate.
        peerConnection = createPeerConnection(peerConnectionFactory!!)
    }

    /**
     * Needs connect to have run and eglBase to be set. Both renderers are initialised on the
     * shared EGL context and the local preview is mirrored. Local video then starts if a local
     * view was given, any deferred remote sink is flushed, and the local stream is rebuilt so it
     * carries the video track.
     */
    public fun attachViews(localView: SurfaceViewRenderer?, remoteView: SurfaceViewRenderer) {
        viewsAttached = true
        this.localView = localView
        this.remoteView = remoteView
        this.localView?.init(eglBase!!.eglBaseContext, null)
        this.localView?.setEnableHardwareScaler(true)
        this.localView?.setMirror(true)
        this.remoteView?.init(eglBase!!.eglBaseContext, null)
        this.remoteView?.setEnableHardwareScaler(true)

        if (this.localView != null) {
            startVideo()
        }
        // Set by onAddStream when remote video arrived before this call. Without this step the
        // remote renderer would stay blank.
        if (pendingRemoteSink) {
            remoteVideoTrack?.addSink(this.remoteView)
            pendingRemoteSink = false
        }
        createLocalStream()
    }

    /**
     * Muting removes the audio track from the local stream instead of disabling it; unmuting adds
     * the same track back.
     */
    fun setAudioMuted(mute: Boolean) {
        if (mute) {
            localStream?.removeTrack(localAudioTrack)
        } else {
            localStream?.addTrack(localAudioTrack)
        }
    }

    /**
     * Offers arriving before setReadyToConnect are refused with onCallNotReady and not stored. A
     * successful set chains to createAnswer through onSetSuccess. A failed set reaches the
     * listener as onError.
     */
    private fun handleOffer(res: ChatMessage) {
        if (!readyToConnect) {
            listener?.onCallNotReady()
            return
        }
        val offer = res.offer
        Log.i("OFFER", "PeerConnection : ${peerConnection != null} ")
        peerConnection?.setRemoteDescription(object : SdpObserverAdapter() {
            override fun onCreateFailure(error: String) {
                super.onCreateFailure(error)
                listener?.onError(error)
                Log.e("OFFER", "onCreateFailure : $error")
            }

            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                super.onCreateSuccess(sessionDescription)
                Log.i("OFFER", "onCreateSuccess")
            }

            override fun onSetFailure(error: String) {
                super.onSetFailure(error)
                listener?.onError(error)
                Log.e("OFFER", "onSetFailure : $error")
            }

            override fun onSetSuccess() {
                super.onSetSuccess()
                createAnswer()
                Log.i("OFFER", "onSetSuccess")
            }
        }, SessionDescription(SessionDescription.Type.OFFER, offer))
    }

    /** Stops the camera; the local track stays, so startVideo can resume capture. */
    fun stopVideo() {
        videoCapturer?.stopCapture()
    }

    /**
     * Only toggles the track; capture keeps running. With no track yet, the flag is still stored
     * and swapViews applies it later.
     */
    fun setCameraEnabled(enabled: Boolean) {
        Log.i("CAMERA", "$enabled")
        cameraEnabled = enabled
        if (enabled) {
            localVideoTrack?.setEnabled(true)
        } else {
            localVideoTrack?.setEnabled(false)
        }
    }

    /**
     * Sends a rejection only; release tears down local media.
     */
    fun endCall() {
        callController?.sendCallReject()
    }

    fun removeListener() {
        listener = null
        Log.i(logTag, "Removed listener : listener = ${listener.toString()}:From thread :  " + Thread.currentThread().name)
    }

    /**
     * The gate opens before the accept is sent, so an offer that answers the accept finds
     * readyToConnect already true.
     */
    fun setReadyToConnect() {
        readyToConnect = true
        callController?.sendCallAccept()
    }

    /**
     * Tears down the previous stream and its audio track and source, then builds a new stream with
     * a fresh audio track. The old stream is removed from the peer connection, its tracks are
     * detached, and it is disposed. The video track is not disposed and is re-added, so
     * detachLocalView rebuilds with the existing track while capture stays stopped. Needs the
     * factory and peer connection.
     */
    private fun createLocalStream() {
        localStream?.let { oldStream ->
            peerConnection?.removeStream(oldStream)
            localVideoTrack?.let { oldStream.removeTrack(it) }
            localAudioTrack?.let { oldStream.removeTrack(it) }
            oldStream.dispose()
        }
        localAudioTrack?.dispose()
        localAudioSource?.dispose()
        localStream = peerConnectionFactory!!.createLocalMediaStream("ARDAMS")
        val audioSource = peerConnectionFactory!!.createAudioSource(MediaConstraints())
        localAudioSource = audioSource
        localAudioTrack =
            peerConnectionFactory!!.createAudioTrack("ARDAMSa0", audioSource)
        // Starts video only when views are attached and no track exists yet. An existing track is
        // reused as it is.
        if (viewsAttached && localVideoTrack == null) {
            startVideo()
        }
        localAudioTrack?.setEnabled(true)
        if (localVideoTrack != null)
            localStream!!.addTrack(localVideoTrack!!)

        localStream!!.addTrack(localAudioTrack)
        // The peer connection gets the new stream after the old one was removed above.
        peerConnection!!.addStream(localStream)
    }

    /**
     * isToSelfie true asks createCapturer for a non-front camera and turns mirroring off; false
     * asks for a front camera and mirrors. The old capturer is stopped and disposed first, and a
     * new source and track replace the old ones in the local stream. Capture restarts only after
     * the new track feeds the preview and stream. Camera2 is used whatever isCamera2Supported
     * returns.
     */
    fun switchCamera(isToSelfie: Boolean, localView: SurfaceViewRenderer, remoteView: SurfaceViewRenderer) {
        videoCapturer?.stopCapture()
        videoCapturer?.dispose()
        videoCapturer = if (isToSelfie) {
            localView.setMirror(false)
            createCapturer(false)
        } else {
            localView.setMirror(true)
            createCapturer(true)
        }
        val videoSource = peerConnectionFactory!!.createVideoSource(false)
        videoCapturer?.initialize(
            surfaceTextureHelper,
            context, videoSource.capturerObserver
        )
        // The old track leaves the stream before it is disposed, so the stream does not hold a
        // disposed track.
        localStream?.removeTrack(localVideoTrack)
        localVideoTrack?.dispose()
        localVideoSource?.dispose()
        localVideoSource = videoSource
        localVideoTrack = peerConnectionFactory!!.createVideoTrack("ARDAMSv0", videoSource)
        localVideoTrack?.setEnabled(true)
        localVideoTrack?.addSink(localView)
        localView.setZOrderOnTop(true)
        remoteView.setZOrderOnTop(false)
        if (localStream != null)
            localStream!!.addTrack(localVideoTrack!!)
        peerConnection?.addStream(localStream)
        videoCapturer?.startCapture(1280, 720, 25)
    }

    /**
     * Clears the flag before rebuilding, so createLocalStream does not restart the camera.
     */
    fun detachLocalView() {
        viewsAttached = false
        localVideoTrack?.removeSink(localView)
        localView?.clearImage()
        localView?.release()
        videoCapturer?.stopCapture()
        createLocalStream()
    }

    /**
     * Replaces both renderers; eglBase must still be set. The old local renderer is unhooked and
     * released, and the new one is initialised and fed by startVideo. The old remote renderer is
     * cleared and released, and a new one set to fill its area takes the remote track.
     */
    fun swapViews(localView: SurfaceViewRenderer?, remoteView: SurfaceViewRenderer) {
        viewsAttached = true
        localVideoTrack?.removeSink(this.localView)
        this.localView?.clearImage()
        this.localView?.release()
        videoCapturer?.stopCapture()
        this.localView = localView
        this.localView?.init(eglBase!!.eglBaseContext, null)
        this.localView?.setEnableHardwareScaler(true)
        this.localView?.setMirror(true)
        if (this.localView != null) {
            startVideo()
        }
        // startVideo() enables the track, and this restores the stored choice. Example: with the
        // camera off, startVideo enables the track and this call disables it again.
        setCameraEnabled(cameraEnabled)
        this@WebRtcManager.remoteView?.clearImage()
        remoteVideoTrack?.removeSink(this@WebRtcManager.remoteView)
        this@WebRtcManager.remoteView?.release()
        this@WebRtcManager.remoteView = remoteView
        remoteView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL)
        this@WebRtcManager.remoteView?.init(eglBase!!.eglBaseContext, null)
        remoteVideoTrack?.addSink(this@WebRtcManager.remoteView)

    }

    /**
     * Chat history is ignored.
     */
    override fun onHistory(history: SocketChatHistory) = Unit

    override fun onJoinChat(userId: Int) {

    }


    fun isCamera2Supported(): Boolean {
        return Camera2Enumerator.isSupported(context)
    }

    /**
     * Null messages are ignored. FINISHED, REJECT and CANCELATION all map to onCallRejected,
     * END_CALL maps to onCallEnded, and CALL only logs; other types do nothing.
     */
    override fun onNewMessage(res: ChatMessage?) {
        res?.let {
            when (res.getType()) {
                ChatMessageType.OFFER -> {
                    Log.d(logTag, "connectToSignallingServer: received an offer")
                    // The listener hears of the offer before the gate is checked. A refused offer
                    // therefore yields onOfferReceived followed by onCallNotReady.
                    listener?.onOfferReceived()
                    handleOffer(res)
                }
                ChatMessageType.CANDIDATE -> {
                    Log.d(logTag, "connectToSignallingServer: receiving candidates")
                    addIceCandidate(res)
                }
                ChatMessageType.CALL_ANSWERED -> {
                    if (!readyToConnect) {
                        listener?.onCallNotReady()
                    }
                }
                ChatMessageType.CALL -> {
                    Log.i(logTag,"Message CALL : listener = ${listener.toString()}  Thread : ${Thread.currentThread().name}")
                }
                ChatMessageType.FINISHED -> {
                    listener?.onCallRejected()
                }
                ChatMessageType.REJECT -> {
                    listener?.onCallRejected()
                }
                ChatMessageType.CANCELATION -> {
                    listener?.onCallRejected()
                }
                ChatMessageType.END_CALL -> {
                    listener?.onCallEnded()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Any raw message is reported as not ready, whatever peerId it carries.
     */
    override fun onRawMessage(peerId: String) {
        listener?.onCallNotReady()
    }

    /**
     * Only CONNECTED acts, by authenticating; other states are ignored.
     */
    override fun onConnectionStateChanged(status: SocketHost.ConnectionState) {
        when (status) {
            SocketHost.ConnectionState.CONNECTED -> onConnected()
            else -> {
            }
        }
    }

    /**
     * Rejoins the appointment room after the signalling client reports a reset.
     */
    override fun onReset() {
        callController?.joinAppointmentRoom()
    }

    /**
     * Replaces any previous listener; only one is kept.
     */
    fun addListener(listener: CallListener) {
        Log.i(logTag,"Added listener : ${listener.toString()}  From thread :  ${Thread.currentThread().name}")
        this.listener = listener
    }

    private fun onConnected() {
        callController?.authenticate()
    }

    private fun createCapturer(isFront: Boolean): VideoCapturer? {
        val enumerator = Camera2Enumerator(context)
        return findCapturer(isFront, enumerator)
    }

    /**
     * Walks the device names in two passes and returns the first capturer that can be created, or
     * null if none can. Example: asking for the back camera on a device with only a front camera
     * finds nothing in the first pass and returns the front one in the second.
     */
    private fun findCapturer(isFront: Boolean, enumerator: CameraEnumerator): VideoCapturer? {
        val deviceNames = enumerator.deviceNames

        for (deviceName in deviceNames) {
            if (if (isFront) enumerator.isFrontFacing(deviceName) else enumerator.isBackFacing(
                    deviceName
                )
            ) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }

        // No camera with the requested facing; fall back to any other camera
        for (deviceName in deviceNames) {
            if (if (isFront) !enumerator.isFrontFacing(deviceName) else !enumerator.isBackFacing(
                    deviceName
                )
            ) {
                val videoCapturer = enumerator.createCapturer(deviceName, null)
                if (videoCapturer != null) {
                    return videoCapturer
                }
            }
        }

        return null
    }

    /**
     * Three ICE servers share one set of credentials: TURN over UDP, STUN, and TURN over TCP. ALL
     * transports permit host, reflexive and relay candidates. Continual gathering keeps looking
     * for candidates after the first round, so onIceCandidate can fire throughout the call.
     */
    private fun createPeerConnection(factory: PeerConnectionFactory): PeerConnection? {
        val iceServers = ArrayList<PeerConnection.IceServer>()
        iceServers.add(
            PeerConnection.IceServer.builder("turn:media-gateway.example:80?transport=udp").setUsername("TURN_USERNAME")
                .setPassword(
                    "TURN_PASSWORD"
                ).createIceServer()
        )
        iceServers.add(
            PeerConnection.IceServer.builder("stun:media-gateway.example:80").setUsername("TURN_USERNAME").setPassword(
                "TURN_PASSWORD"
            ).createIceServer()
        )
        iceServers.add(
            PeerConnection.IceServer.builder("turn:media-gateway.example:80?transport=tcp").setUsername("TURN_USERNAME")
                .setPassword(
                    "TURN_PASSWORD"
                ).createIceServer()
        )

        val rtcConfig = PeerConnection.RTCConfiguration(iceServers)
        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL
        rtcConfig.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY


        val pcObserver = object : PeerConnection.Observer {

            override fun onSignalingChange(signal: PeerConnection.SignalingState) {
                Log.d(logTag, "onSignalingChange: ${signal.name}")
            }

            // The listener sees every state first. DISCONNECTED is then reported as the end of the
            // call and FAILED as an error.
            override fun onIceConnectionChange(state: PeerConnection.IceConnectionState) {
                listener?.onIceConnectionChanged(state)
                Log.d(logTag, "onIceConnectionChange: ${state.name}")
                if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                    listener?.onCallEnded()
                }
                if (state == PeerConnection.IceConnectionState.FAILED) {
                    listener?.onError("onIceConnectionChange: ${state.name}")
                }
            }

            override fun onIceConnectionReceivingChange(receiving: Boolean) {
                Log.d(logTag, "onIceConnectionReceivingChange: ")
            }

            override fun onIceGatheringChange(state: PeerConnection.IceGatheringState) {
                Log.d(logTag, "onIceGatheringChange: ${state.name} ")
            }

            override fun onIceCandidate(ice: IceCandidate) {

                // The Payload feeds the log line only; the IceCandidate itself is sent.
                val iceCandidate = Payload(ice.sdp, ice.sdpMLineIndex, ice.sdpMid)
                Log.d(logTag, "onIceCandidate: sending candidate $iceCandidate")

                callController?.sendIceCandidate(ice)

            }

            override fun onIceCandidatesRemoved(candidates: Array<IceCandidate>) {
                Log.d(logTag, "onIceCandidatesRemoved: ")
            }

            override fun onAddStream(stream: MediaStream) {
                Log.d(logTag, "onAddStream: $stream")
                Log.d(logTag, "onAddStream: $stream")
                // Remote video is kept whenever it arrives. If the views are not attached yet,
                // pendingRemoteSink lets attachViews add the sink later.
                if (stream.videoTracks.size > 0) {
                    // Only the first video track and the first audio track of the stream are used.
                    remoteVideoTrack = stream.videoTracks[0]
                    remoteVideoTrack?.setEnabled(true)
                    if (remoteView == null || !viewsAttached) {
                        pendingRemoteSink = true
                    } else {
                        remoteVideoTrack?.addSink(remoteView)
                    }
                }
                if (stream.audioTracks.size > 0) {
                    remoteAudioTrack = stream.audioTracks[0]
                }
            }

            override fun onRemoveStream(stream: MediaStream) {
                Log.d(logTag, "onRemoveStream: ")
            }

            override fun onDataChannel(dc: DataChannel) {
                Log.d(logTag, "onDataChannel: ")
            }

            override fun onRenegotiationNeeded() {
                Log.d(logTag, "onRenegotiationNeeded: ")
            }

            // Records remote audio only while views are detached, from the first stream's first
            // audio track. With views attached, remoteAudioTrack comes from onAddStream.
            override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<MediaStream>?) {
                if (!viewsAttached && mediaStreams != null && mediaStreams.isNotEmpty()) {
                    remoteAudioTrack = mediaStreams[0].audioTracks.get(0)
                }
                Log.d(logTag, "onAddTrack!!!")
            }

            override fun onTrack(transceiver: RtpTransceiver?) {
                super.onTrack(transceiver)
                Log.d(logTag, "onTrack!!! $transceiver")
            }

            override fun onConnectionChange(newState: PeerConnection.PeerConnectionState?) {
                super.onConnectionChange(newState)
            }

            override fun onSelectedCandidatePairChanged(event: CandidatePairChangeEvent?) {
                super.onSelectedCandidatePairChanged(event)
            }

            override fun onStandardizedIceConnectionChange(newState: PeerConnection.IceConnectionState?) {
                super.onStandardizedIceConnectionChange(newState)
            }
        }

        return factory.createPeerConnection(rtcConfig, pcObserver)
    }


    /**
     * Prefers Camera2 where the device supports it; Camera1Enumerator(true) captures into
     * textures. Both paths ask for a front camera first.
     */
    private fun createCameraCapturer(): VideoCapturer? {
        return if (isCamera2Supported())
            findCapturer(true, Camera2Enumerator(context))
        else
            findCapturer(true, Camera1Enumerator(true))
    }

}
