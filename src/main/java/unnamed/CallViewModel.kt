/*
 * Drives the call screen: its click handlers forward to the attached CallEventHandler, and call
 * work goes to the WebRtcManager held in callSession. startCall must run before the call methods
 * do anything, because it creates callSession and every callSession?. call does nothing while that
 * is null. The doctor, session id, video flag, consultation id and token come from the repository.
 * finishCall and declineCall clear the repository session before handing control back to the
 * screen.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor
import org.webrtc.SurfaceViewRenderer

class CallViewModel(dataManager: ConsultationRepository) : BaseViewModel<CallEventHandler>(dataManager) {

    /**
     * The token returned here is discarded; startCall asks the repository for it again when
     * connecting.
     */
    init {
        dataManager.getCallToken()
    }

    var callSession: WebRtcManager? = null
    val currentDoctor: MutableLiveData<CurrentCallingDoctor> = dataManager.fetchCurrentDoctor()
    fun isVideoEnabled(): Boolean = dataManager.isVideoCallEnabled()
    val sessionId: MutableLiveData<String> = dataManager.fetchTimerText()

    /** Where the call stands (the repository's, which the push and the call service set too); answering makes it ANSWERED. */
    var callStatus: CallStatus
        get() = dataManager.listener
        set(value) { dataManager.listener = value }

    /** The attached call screen, which the controls drive. */
    private val eventHandler: CallEventHandler
        get() = view

    fun onEndCallClick(v : View){
        eventHandler.endCall()
    }

    fun onCameraModeClick(v : View){
        eventHandler.cameraMode(v)
    }

    fun onSwitchCameraClick(v : View){
        eventHandler.switchCamera(v)
    }

    /** The button's selected state is the speakerphone's: selecting it turns the speaker on. */
    fun onSpeakerClick(v: View) {
        v.isSelected = !v.isSelected
        (v.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn = v.isSelected
    }

    /** The incoming call's answer control. */
    fun onAnswerClick() {
        eventHandler.onCallAccepted()
    }

    fun onPauseClick(){
        eventHandler.pause()
    }

    /** Gives the call up: the doctor's side hears of the rejection. */
    fun release() {
        callSession?.endCall()
    }

    fun pauseCall(){
        // Pausing releases the session object, and resumeCall later asks the same instance to
        // resume.
        callSession?.release()
    }

    fun finishCall(){
        // The session is cleared before the screen is told to finish, so the repository no longer
        // holds it once the screen closes.
        dataManager.clearSession()
        eventHandler.finish()
    }

    fun answerCall(){
        // Identical to acceptCall: the session is marked ready to connect, then handleCallState
        // records ANSWERED in callStatus.
        callSession?.setReadyToConnect()
        handleCallState(CallState.ANSWERED)
    }

    fun acceptCall(){
        callSession?.setReadyToConnect()
        handleCallState(CallState.ANSWERED)
    }

    fun declineCall(){
        dataManager.clearSession()
        eventHandler.decline()
    }

    fun resumeCall(){
        callSession?.resumeCall()
    }

    fun isConnected(): Boolean {
        // Uses the session's camera state as the answer, and returns false while no session
        // exists.
        return callSession?.isCameraEnabled() ?: false
    }

    fun handleCallState(state: CallState){
        // Only ANSWERED and DISMISSED have an effect; every other state falls into the empty
        // branch.
        when(state){
            CallState.ANSWERED -> callStatus = CallStatus.ANSWERED
            CallState.DISMISSED -> eventHandler.dismiss()
            else -> {}
        }
    }

    /**
     * Takes the shared WebRtcManager for the context and connects with the consultation id
     * converted by toInt, the doctor's appointmentId, and the token. If the doctor LiveData holds
     * null, an empty appointment id is used. The listener is added after connect, and audio-only
     * calls then detach the views.
     */
    fun startCall(context: Context, listener: CallListener) {
        callSession = WebRtcManager.getInstance(context)
        val doctor = dataManager.fetchCurrentDoctor().value
        callSession?.connect(
            dataManager.getConsultationId().toInt(),
            doctor?.appointmentId ?: "",
            dataManager.getCallToken())
        callSession?.addListener(listener)
        if (!dataManager.isVideoCallEnabled())
            callSession?.onViewsDetached()
    }

    fun attachRenderers(localView: SurfaceViewRenderer,
                        remoteView: SurfaceViewRenderer,
                        listener: CallListener) {
        callSession?.attachViews(localView, remoteView)
        callSession?.addListener(listener)
    }

    fun onMuteClick(v : View) {
        // The button's selected state is the mute state; it is toggled first and the new value is
        // passed to the session.
        v.isSelected = !v.isSelected
        callSession?.setAudioMuted(v.isSelected)
    }

    fun setMicMuted(mute : Boolean) {
        callSession?.setAudioMuted(mute)
    }

    fun stopVideo(){
        callSession?.stopVideo()
    }

    fun leaveCall(){
        dataManager.refreshAll()
    }

    fun updateVideoViews(frontal: Boolean, localView: SurfaceViewRenderer, remoteView: SurfaceViewRenderer) {
        callSession?.switchCamera(frontal, localView, remoteView)
    }

    fun restartVideo() {
        callSession?.detachLocalView()
    }

    fun setListener(listener: CallListener){
        callSession?.addListener(listener)
    }

    fun bindViews(localView: SurfaceViewRenderer,
                  remoteView: SurfaceViewRenderer,
                  listener: CallListener) {
        // Unlike attachRenderers, this adds the listener before handing the views to the session,
        // and it swaps the views rather than attaching them.
        callSession?.addListener(listener)
        callSession?.swapViews(localView, remoteView)
    }

    /**
     * The lifecycle hooks are left empty, so this model does no work on create, start, resume or
     * stop.
     */
    override fun onCreate() {}

    override fun onStart() {}

    override fun onResume() {}

    override fun onStop() {}
}
