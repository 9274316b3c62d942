package unnamed

import android.view.View

/**
 * The call screen as CallViewModel drives it from the call controls. The view model's names lead
 * to the screen's: hang up, collapse the answered call, decline the incoming one, dismiss it.
 */
interface CallEventHandler {
    fun cameraMode(v: View)
    fun switchCamera(v: View)
    fun finish()

    fun onCallAccepted()
    fun onHangUpClick()
    fun onRejectClick()
    fun onEndClick()
    fun onCollapseRequested()
    fun onCallDismissed()
    fun onCallCancelled()
    fun onCallDeclined()
    fun onFinishAction()

    fun endCall() = onHangUpClick()
    fun pause() = onCollapseRequested()
    fun decline() = onRejectClick()
    fun dismiss() = onCallDismissed()
}
