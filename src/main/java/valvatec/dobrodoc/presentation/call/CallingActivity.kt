/*
 * Runs the screen for a single voice or video call, driven by the callStatus held in
 * CallViewModel. onCreate starts CallService in the foreground, asks for camera and microphone
 * permission, starts the call and lays out the screen for an incoming, outgoing or answered call.
 * Accepting switches the audio mode and renderers. Decline, cancel, reject, hang-up and the
 * "action_finish" intent all converge on a shared teardown that restores the saved audio mode,
 * releases the proximity wake lock, stops ringing, stops CallService and finishes. WebRTC
 * connection-state callbacks recolour and animate the avatar and name. Collapsing an answered call
 * either plays a circular reveal and hands the call to CallService, or first sends the user to
 * overlay-permission settings and reopens this activity once that permission is granted.
 */
package valvatec.dobrodoc.presentation.call

import android.Manifest
import android.animation.Animator
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelsaza.mvvmbasemodule.base.BaseActivity

import valvatec.dobrodoc.R
import valvatec.dobrodoc.service.CallService

import java.util.concurrent.TimeUnit

import org.webrtc.PeerConnection

import unnamed.BaseViewModel.CallStatus
import unnamed.CallEventHandler
import unnamed.CallListener
import unnamed.CallViewBinding
import unnamed.CallViewModel
import androidx.core.content.ContextCompat
import unnamed.Logger
import unnamed.PermissionHelper
import androidx.lifecycle.ViewModelProvider
import unnamed.hide
import unnamed.show

class CallingActivity : BaseActivity<CallViewBinding, CallViewModel>(),
    CallEventHandler,
    CallListener,
    SensorEventListener {

    /**
     * Assigned only in createViewModel; every handler reads it, so any access before
     * createViewModel has run throws UninitializedPropertyAccessException.
     */
    private lateinit var callViewModel: CallViewModel


    /**
     * Saved in onCallAccepted just before the switch to MODE_IN_COMMUNICATION, and written back on
     * dismiss or finish; if no call was accepted it stays 0, which is MODE_NORMAL.
     */
    private var previousAudioMode: Int = 0
    /**
     * Set in onCreate after startCall; onCallAccepted and checkRingerMode dereference it with !!,
     * so they depend on that line having run.
     */
    private var audioManager: AudioManager? = null

    private var mediaPlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    /**
     * Set to true only by the onGranted callback and never reset; onCallAccepted refuses to answer
     * while it is false.
     */
    private var permissionsGranted: Boolean = false
    private val permissionHelper = PermissionHelper()
    private val tag by lazy { this::class.java.simpleName }

    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    /**
     * Fades from opaque to invisible over 1500 ms after a 1000 ms delay, and fillAfter keeps the
     * end state; the single instance is started on both the avatar and the name, and its end
     * callback hides both views.
     */
    private val fadeAnimation: AlphaAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 1500
        startOffset = 1000
        fillAfter = true
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.avatarImage.hide()
                binding.nameText.hide()

            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
    }

    /**
     * One full counter-clockwise turn around the view's centre every 1000 ms, repeating until it
     * is cleared or replaced; it serves as the connecting spinner.
     */
    private val rotateAnimation: RotateAnimation = RotateAnimation(
        0f,
        -360f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.5f
    ).apply {
        duration = 1000L
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
    }


    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    companion object {
        // Builds a plain explicit intent with no action, so onCreate takes the normal start path
        // rather than the "action_finish" path.
        fun newIntent(context: Context) = Intent(context, CallingActivity::class.java)
    }

    override fun getLayoutResId(): Int? = R.layout.calling_activity

    override fun getVariableId(): Int {
        return 32
    }


    /**
     * May be invoked off the main thread, so all view changes are posted through runOnUiThread;
     * NEW, which onCallAccepted passes in, and any other unlisted state fall into the empty branch
     * and leave the views unchanged.
     */
    override fun onIceConnectionStateChanged(iceConnectionState: PeerConnection.IceConnectionState) {
        runOnUiThread {
            when (iceConnectionState) {
                PeerConnection.IceConnectionState.CONNECTED -> {
                    val color = ColorStateList.valueOf(getColor(R.color.status_ended))
                    binding.avatarImage.imageTintList = color
                    binding.nameText.setTextColor(color)
                    binding.nameText.text = getString(R.string.status_connected)

                    // With false, each child keeps its own interpolator, so the linear spin
                    // continues while the fade runs; after about 2.5 s both views are hidden.
                    val animationSet = AnimationSet(false).apply {
                        addAnimation(rotateAnimation)
                        addAnimation(fadeAnimation)
                    }
                    binding.avatarImage.startAnimation(animationSet)
                    binding.nameText.startAnimation(fadeAnimation)
                }
                PeerConnection.IceConnectionState.CHECKING -> {
                    binding.avatarImage.startAnimation(rotateAnimation)
                    binding.avatarImage.show()
                    binding.nameText.show()

                    val color = ColorStateList.valueOf(getColor(R.color.status_in_progress))
                    binding.avatarImage.imageTintList = color
                    binding.nameText.setTextColor(color)

                    binding.nameText.text = getString(R.string.state_connection)
                }
                // Only the colour and text change here; any running rotation is not stopped.
                PeerConnection.IceConnectionState.FAILED -> {
                    val color = ColorStateList.valueOf(getColor(R.color.status_cancelled))
                    binding.avatarImage.imageTintList = color

                    binding.nameText.setTextColor(color)
                    binding.nameText.text = getString(R.string.status_failed)


                }
                else -> {
                }
            }
        }
    }


    /**
     * super is never called, so Back never closes the screen: it collapses an answered call and
     * does nothing in any other state.
     */
    override fun onBackPressed() {

        if (callViewModel.callStatus == CallStatus.ANSWERED) {
            onCollapseRequested()
        }
    }

    /**
     * Toggles the button. In a video call the new state sets the mic: selected gives
     * setMicMuted(false) and clears the local preview, while unselected gives setMicMuted(true).
     * In an audio call the state drives the speakerphone instead, which is on while unselected.
     */
    override fun cameraMode(v: View) {
        v.isSelected = !v.isSelected
        if (callViewModel.isVideoEnabled()) {
            callViewModel.setMicMuted(!v.isSelected)
            if (v.isSelected) {
                binding.localRenderer.clearImage()
            }
        } else {
            audioManager?.let {
                it.isSpeakerphoneOn = !v.isSelected
            }
        }
    }

    /**
     * Hang-up and reject both end in the full teardown of onCallDismissed.
     */
    override fun onHangUpClick() {
        onRejectClick()
    }

    override fun onRejectClick() {
        onCallDismissed()
    }

    /**
     * The toggled selection is passed to the view model, which decides how the local and remote
     * renderers are arranged.
     */
    override fun switchCamera(v: View) {
        v.isSelected = !v.isSelected
        callViewModel.updateVideoViews(v.isSelected, binding.localRenderer, binding.remoteRenderer)
    }

    override fun onEndClick() {
    }

    /**
     * A relaunch carrying "action_finish" tears the call down without rebuilding the UI; any other
     * relaunch rebinds the view model and reapplies the current status.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent?.action == "action_finish") {
            onFinishAction()
            return
        }

        binding.setViewModel(callViewModel)
        when (callViewModel.callStatus) {

            CallStatus.ANSWERED -> {
                if (!callViewModel.isVideoEnabled()) {
                    // Creates the proximity lock only once. Unlike onResume, it neither checks
                    // whether the device supports the level nor disables reference counting.
                    if (powerManager == null) {
                        powerManager =
                            getSystemService(Context.POWER_SERVICE) as PowerManager
                        wakeLock = powerManager?.newWakeLock(
                            PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                            packageName
                        )
                    }
                }
                // Does nothing if no lock exists or it is already held, so video calls only take a
                // lock that onResume created earlier.
                acquireProximityLock()
            }

            CallStatus.INCOMING -> {
                showIncomingCall()
            }

            else -> {
            }
        }
    }


    /**
     * Both are created lazily, in onResume or onNewIntent, and stay null until then.
     */
    var powerManager: PowerManager? = null
    var wakeLock: PowerManager.WakeLock? = null
    /**
     * Keeps the current app-ops watcher so that a repeated request can replace it and onDestroy
     * can unregister it.
     */
    private var overlayOpListener: AppOpsManager.OnOpChangedListener? = null

    /**
     * The isHeld guard prevents a second acquire. The timeout of TimeUnit.MINUTES.toMillis(30) =
     * 1,800,000 ms lets the system drop the lock even if no release happens.
     */
    private fun acquireProximityLock() {
        if (wakeLock != null && !wakeLock!!.isHeld) {
            Logger.debug(tag, "Proximity acuire")
            wakeLock?.acquire(TimeUnit.MINUTES.toMillis(30L))

        }
    }

    /**
     * Releasing a reference-counted lock that is not held throws, hence the isHeld check; onPause,
     * onDestroy and both teardowns all call this.
     */
    private fun releaseProximityLock() {
        if (wakeLock != null && wakeLock!!.isHeld) {
            Logger.debug(tag, "Proximity release")
            wakeLock?.release()
        }
    }

    /**
     * Opens the system overlay-permission page for this package; FLAG_ACTIVITY_NO_HISTORY keeps
     * that page out of the back stack.
     */
    private fun requestOverlayPermission() {
        // Request permission
        val overlayPermissionIntent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(
                "package:" + this.packageName
            )
        ).apply {
            flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        }


        this.startActivity(overlayPermissionIntent)


        // Captured because inside the anonymous listener `this` refers to the listener, not the
        // activity.
        val callingActivity = this

        val appops = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // Drops any earlier watcher first so that repeated collapse attempts do not stack up
        // listeners.
        overlayOpListener?.let { appops.stopWatchingMode(it) }
        appops.startWatchingMode(
            AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
            this.applicationContext.packageName,
            object : AppOpsManager.OnOpChangedListener {
                override fun onOpChanged(op: String, packageName: String) {
                    // The callback fires on any change to the op, so the mode is checked again for
                    // this app's own uid and package. Only MODE_ALLOWED ends the watch and
                    // relaunches the activity, using FLAG_ACTIVITY_NEW_TASK because the start
                    // comes from the application context.
                    val mode = appops.checkOpNoThrow(
                        AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                        android.os.Process.myUid(),
                        getPackageName()
                    )
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        appops.stopWatchingMode(this)
                        val intent = Intent(callingActivity, CallingActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        callingActivity.applicationContext.startActivity(intent)
                    }
                }
            }.also { overlayOpListener = it })

    }


    /**
     * Releases the proximity lock whenever the screen leaves the foreground; onResume decides
     * whether to take it again.
     */
    override fun onPause() {
        Logger.debug(tag, "OnPause")
        releaseProximityLock()
        super.onPause()
    }


    /**
     * The order matters here. The UI and proximity lock are set up first, then music volume is
     * raised to its maximum, then the audio mode is saved and switched, then the call is answered,
     * and ANSWERED is set only at the end. Without permission nothing is answered and only the
     * alert appears.
     */
    override fun onCallAccepted() {

        if (permissionsGranted) {
            updateGroupVisibility()
            onIceConnectionStateChanged(PeerConnection.IceConnectionState.NEW)
            acquireProximityLock()

            // Uses the device's own maximum; for example, a stream maximum of 15 sets the volume
            // to 15, and FLAG_REMOVE_SOUND_AND_VIBRATE suppresses the feedback that would
            // otherwise accompany the change.
            val volume = audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            audioManager!!.setStreamVolume(
                AudioManager.STREAM_MUSIC,
                volume,
                AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            )

            // Must be read before the next line changes the mode, or teardown would restore
            // MODE_IN_COMMUNICATION.
            previousAudioMode = audioManager!!.mode
            audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION
            // A video call attaches both renderers before answerCall and routes sound to the
            // speaker. An audio call uses acceptCall, the earpiece and a hidden speaker button,
            // and registers this activity as the listener.
            if (callViewModel.isVideoEnabled()) {

                callViewModel.attachRenderers(
                    localView = binding.localRenderer,
                    remoteView = binding.remoteRenderer, listener = this
                )
                callViewModel.answerCall()
                audioManager!!.isSpeakerphoneOn = true
            } else {
                callViewModel.acceptCall()
                audioManager!!.isSpeakerphoneOn = false
                callViewModel.restartVideo()
                binding.speakerIcon.hide()
                callViewModel.setListener(this as CallListener)
            }
            stopRingtoneAndVibration()
            callViewModel.leaveCall()
            // onBackPressed, onCollapseRequested and onResume all branch on this value.
            callViewModel.callStatus = CallStatus.ANSWERED
        } else {
            showPermissionAlert()
        }

    }

    /**
     * Each WebRTC error is sent to Firebase Analytics as a "webRtc" event, with the message stored
     * under the key "webRtc".
     */
    override fun onWebRtcError(error: String) {

        val bundle = Bundle().apply {
            putString("webRtc", error)
        }
        analytics.logEvent("webRtc", bundle)
    }

    private fun showPermissionAlert() {
        val root = binding.root
        val message = getString(R.string.permission_alert)
        val existingSnackbar = Snackbar.make(root, message, Snackbar.LENGTH_SHORT)

        if (!existingSnackbar.isShown) {
            // Short red snackbar with white text allowed up to 10 lines, so that long translated
            // messages are not cut off.
            val snackbar =
                Snackbar.make(root, message, Snackbar.LENGTH_SHORT).apply {
                    view.setBackgroundColor(Color.RED)
                    view.findViewById<TextView>(R.id.snackbar_text)
                        .apply {
                            setTextColor(Color.WHITE)
                            this.maxLines = 10
                        }
                }
            snackbar.show()
        }
    }

    /**
     * Full teardown: it also releases the view model's call resources and sets the status to NONE
     * before stopping CallService and finishing on the UI thread.
     */
    override fun onCallDismissed() {

        releaseProximityLock()
        audioManager?.mode = previousAudioMode
        callViewModel.release()
        stopRingtoneAndVibration()
        callViewModel.callStatus = CallStatus.NONE
        stopService(Intent(this, CallService::class.java))
        val tag = this::class.java.simpleName
        Logger.debug(tag, "DISMISS CALL")
        finishCallOnUi()
    }

    override fun onCallCancelled() {
        onCallDismissed()
    }

    override fun onCallDeclined() {
        onCallDismissed()
    }

    /**
     * Same teardown as onCallDismissed except that callViewModel.release() is not called.
     */
    override fun onFinishAction() {

        releaseProximityLock()
        audioManager?.mode = previousAudioMode
        stopRingtoneAndVibration()
        callViewModel.callStatus = CallStatus.NONE
        stopService(Intent(this, CallService::class.java))
        val tag = this::class.java.simpleName
        Logger.debug(tag, "DISMISS CALL")
        finishCallOnUi()
    }


    /**
     * The answer arrives later through onRequestPermissionsResult, which forwards it to
     * permissionHelper; denial shows the red alert.
     */
    private fun requestCallPermissions() {
        permissionHelper.requestPermissions(this, permissions, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                permissionsGranted = true
            }

            override fun onDenied(permissions: Array<String>) {
                showPermissionAlert()
            }
        })
    }

    private fun collapseCallWithAnimation() {
        // The start radius is the screen diagonal; for example, a 1080×1920 root gives hypot ≈
        // 2202.9 px, shrinking to a 200 px circle.
        val radius = Math.hypot(binding.root.width.toDouble(), binding.root.height.toDouble())
            .toFloat()

        // A video call shrinks the remote video, while an audio call shrinks the whole layout.
        val revealView =
            if (callViewModel.isVideoEnabled()) binding.remoteRenderer else binding.root

        // The circle's centre sits 200 px in from the root's right edge and 400 px up from its
        // bottom edge.
        val x = binding.root.right - 200
        val y = binding.root.bottom - 400

        val anim =
            ViewAnimationUtils.createCircularReveal(
                revealView,
                x,
                y,
                radius,
                200f
            )
        anim.duration = 300L
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.addListener(object : Animator.AnimatorListener {
            // After the 300 ms shrink, the remote renderer is freed and the activity finishes,
            // leaving the call to CallService.
            override fun onAnimationEnd(animation: Animator) {
                binding.remoteRenderer.release()
                binding.remoteRenderer.hide()
                binding.root.hide()
                finish()
            }

            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })

        anim.start()

        val handler = Handler(Looper.getMainLooper())
        // The collapse command reaches CallService after 200 ms, before the 300 ms animation ends,
        // so the service's collapsed view can appear while the screen is still shrinking.
        handler.postDelayed(object : Runnable {
            override fun run() {

                ContextCompat.startForegroundService(
                    this@CallingActivity,
                    Intent(
                        this@CallingActivity,
                        CallService::class.java
                    ).apply {
                        action = "action_collapse"
                    }
                )


            }
        }, 200L)
    }

    /**
     * Only an answered call can be collapsed. Ringing is stopped, and the reveal runs if
     * canDrawOverlays() reports true; otherwise the permission flow starts and the activity stays
     * open.
     */
    override fun onCollapseRequested() {
        if (callViewModel.callStatus == CallStatus.ANSWERED) {
            stopRingtoneAndVibration()
            if (this.canDrawOverlays()) {
                collapseCallWithAnimation()
            } else {
                requestOverlayPermission()
            }
        }
    }

    /**
     * Always runs on the main thread. For video calls both renderers are cleared and released
     * before the view model stops video and pauses the call, and then the activity finishes.
     */
    private fun finishCallOnUi() {
        runOnUiThread {
            if (callViewModel.isVideoEnabled()) {
                binding.localRenderer.clearImage()
                binding.localRenderer.release()

                binding.remoteRenderer.clearImage()
                binding.remoteRenderer.release()
            }
            callViewModel.stopVideo()
            callViewModel.pauseCall()
            finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The flags are set before super.onCreate so that an incoming call turns the screen on and
        // shows over the lock screen; the sticky immersive mode hides navigation.
        window.apply {
            addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
            decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    )
        }
        super.onCreate(savedInstanceState)


        // Returns before CallService is started or startCall runs, so a finish intent never starts
        // a new call.
        if (intent.action == "action_finish") {
            onFinishAction()
            return
        }

        ContextCompat.startForegroundService(
            this,
            Intent(this, CallService::class.java).apply {
                action = "action_start"
            })

        requestCallPermissions()

        callViewModel.startCall(this, this@CallingActivity)
        // Fetched after startCall but before checkRingerMode, which dereferences it.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        when (callViewModel.callStatus) {
            // Outgoing calls reuse the incoming-call layout.
            CallStatus.OUTGOING -> showIncomingCall()

            CallStatus.INCOMING -> {
                showIncomingCall()
                // A failure to ring or vibrate is printed and does not abort onCreate.
                try {
                    checkRingerMode()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Reached when the activity is recreated for a call already in progress, for example
            // after the overlay-permission relaunch. Views are rebound instead of the call being
            // answered again.
            CallStatus.ANSWERED -> {
                if (callViewModel.isVideoEnabled()) {
                    callViewModel.bindViews(
                        binding.localRenderer,
                        binding.remoteRenderer, listener = this
                    )

                    // The more button appears selected while the view model reports no connection
                    // yet.
                    binding.moreIcon.isSelected = !callViewModel.isConnected()
                } else {
                    callViewModel.restartVideo()
                    callViewModel.setListener(this as CallListener)
                    binding.speakerIcon.hide()

                }
                updateGroupVisibility()
            }

            else -> {}
        }

    }

    /**
     * Handle various UI visibility updates for group views
     */
    private fun updateGroupVisibility() {


        // In a video call only the toolbar group stays visible. In an audio call the participants
        // and overlay groups show and the speaker button starts selected. videoGroup is hidden in
        // both cases.
        if (callViewModel.isVideoEnabled()) {
            binding.videoGroup.hide()
            binding.participantsGroup.hide()
            binding.toolbarGroup.show()

            binding.overlayGroup.hide()
        } else {
            binding.videoGroup.hide()
            binding.participantsGroup.show()
            binding.toolbarGroup.hide()
            binding.overlayGroup.show()
            binding.speakerIcon.isSelected = true

        }
    }


    private fun checkRingerMode() {
        // Vibrate mode only vibrates, normal mode rings and vibrates, and silent mode falls
        // through and does nothing.
        when (audioManager!!.ringerMode) {
            AudioManager.RINGER_MODE_VIBRATE -> {
                startVibration()
            }
            AudioManager.RINGER_MODE_NORMAL -> {
                playRingtone()
                startVibration()
            }
        }
    }

    private fun startVibration() {
        // Durations alternate between off and on in milliseconds: 0 off, 400 on, 800 off, 600 on,
        // 800 off, 800 on, 800 off, 1000 on, for 5200 ms in total. The amplitudes match, 0 for off
        // and 255 (full) for on, and -1 plays the pattern once.
        val pattern = longArrayOf(
            0,
            400,
            800,
            600,
            800,
            800,
            800,
            1000
        )
        val amplitudes = intArrayOf(0, 255, 0, 255, 0, 255, 0, 255)

        // Stored in the field so that stopRingtoneAndVibration can cancel it.
        vibrator = this.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(VibrationEffect.createWaveform(pattern, amplitudes, -1))
        } else {
            vibrator?.vibrate(pattern, -1)
        }
    }

    private fun showIncomingCall() {
        // Replaces the session label with the incoming-call text, then shows the video and overlay
        // groups and hides the toolbar and participants.
        callViewModel.sessionId.value = getString(R.string.incoming_call)
        binding.toolbarGroup.hide()
        binding.videoGroup.show()
        binding.participantsGroup.hide()
        binding.overlayGroup.show()
    }

    private fun playRingtone() {
        // MediaPlayer.create returns null on failure, which the safe calls absorb; the default
        // ringtone plays once at half volume on both channels.
        mediaPlayer =
            MediaPlayer.create(this@CallingActivity, Settings.System.DEFAULT_RINGTONE_URI)
        mediaPlayer?.setVolume(0.5f, 0.5f)
        mediaPlayer?.start()
    }

    /**
     * Called from several teardown paths while the field is never cleared, so the player may
     * already be released; any resulting exception is printed rather than thrown.
     */
    private fun stopRingtoneAndVibration() {
        vibrator?.cancel()
        try {
            mediaPlayer?.stop()
            mediaPlayer?.reset()
            mediaPlayer?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the view model through the base factory, stores it in callViewModel and attaches this
     * activity as its view.
     */
    override fun createViewModel(): CallViewModel =
        ViewModelProvider(
            this,
            viewModelFactory
        )[CallViewModel::class.java].also {
            callViewModel = it
            it.attachView(this)
        }

    /**
     * Stops the fade, pauses and releases both renderers for video calls, frees the lock, stops
     * ringing and unregisters any app-ops watcher so it cannot relaunch the screen later.
     */
    override fun onDestroy() {
        fadeAnimation.cancel()
        if (callViewModel.isVideoEnabled()) {
            binding.remoteRenderer.pauseVideo()
            binding.remoteRenderer.release()

            binding.localRenderer.pauseVideo()
            binding.localRenderer.release()
        }
        releaseProximityLock()
        stopRingtoneAndVibration()
        overlayOpListener?.let {
            (getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager).stopWatchingMode(it)
        }
        overlayOpListener = null
        super.onDestroy()
    }

    /**
     * No sensor is registered by this code; proximity handling goes through the wake lock.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result so that permissionHelper can call back into requestCallPermissions;
        // the spread turns Array<out String> into Array<String>.
        permissionHelper.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }
    override fun onSensorChanged(event: SensorEvent?) {

    }

    override fun onResume() {
        super.onResume()
        Logger.debug(tag, "OnResume")
        // During an answered call, video releases the lock so the screen stays on, while audio
        // takes it so the screen goes dark near the ear.
        if (callViewModel.callStatus == CallStatus.ANSWERED) {
            if (callViewModel.isVideoEnabled()) {
                releaseProximityLock()
            } else {
                acquireProximityLock()
            }
        } else {
            // Before answering, the lock is created once and only if the device supports the
            // proximity level; otherwise wakeLock stays null and acquiring does nothing.
            if (wakeLock == null) {

                powerManager =
                    getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager?.let {
                    if (it.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                        Logger.debug("TAG", "Proximity is supported")
                        wakeLock =
                            powerManager?.newWakeLock(
                                PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                                packageName
                            )
                        // Without reference counting, one release undoes any number of acquires.
                        wakeLock?.setReferenceCounted(false)
                    }
                }
            }
            acquireProximityLock()
        }
    }
}
