package unnamed

import android.view.View

/** The call screen as CallViewModel drives it from the call controls. */
interface CallEventHandler {
    fun endCall()

    fun cameraMode(v: View)

    fun switchCamera(v: View)

    fun pause()

    fun finish()

    fun decline()

    fun dismiss()
}
