/*
 * Runs an ongoing consultation call as a foreground service. On creation it registers a
 * package-private receiver for "action_finish" and "action_start", builds a custom notification
 * with the doctor's name, avatar and a live timer, and registers itself as a listener on the
 * WebRtcManager singleton. Each timer value from the repository refreshes the notification. An
 * "action_collapse" start command shows a floating audio or video widget whose tap reopens
 * CallingActivity. Rejection, finish and the notification's end button release the WebRTC manager,
 * and every end path clears the repository session and stops the service.
 */
package valvatec.dobrodoc.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService

import com.google.firebase.analytics.FirebaseAnalytics
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor

import valvatec.dobrodoc.R
import valvatec.dobrodoc.presentation.call.CallingActivity

import javax.inject.Inject

import org.webrtc.PeerConnection

import unnamed.BaseViewModel
import unnamed.CallListener
import unnamed.ConsultationRepository
import unnamed.FloatingCallView
import unnamed.FloatingVideoCallView
import unnamed.WebRtcManager
import coil.Coil
import coil.request.ImageRequest
import coil.target.Target
import coil.transform.CircleCropTransformation
import dagger.android.AndroidInjection
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.core.graphics.drawable.toBitmap

class CallService : LifecycleService(), CallListener {

    /**
     * Filled by AndroidInjection.inject in onCreate, so nothing may read it before that call.
     */
    @Inject
    lateinit var dataManager: ConsultationRepository

    private val simpleNameLazy by lazy {
        javaClass.simpleName
    }

    /**
     * Created only on the first onError, the one place analytics is used.
     */
    private val analyticsLazy by lazy {
        FirebaseAnalytics.getInstance(this)
    }

    /**
     * Both widgets are created on the first collapse request and reused afterwards; they are only
     * hidden, never cleared.
     */
    private var videoCallController: FloatingVideoCallView? = null
    private var audioCallController: FloatingCallView? = null

    override fun onCallConnected() {

    }

    /**
     * Also reached from tearDownCall, after the WebRTC manager has already been released there.
     */
    override fun onCallEnded() {
        releaseData()
        stopSelf()
    }

    override fun onIceConnectionChanged(iceConnectionState: PeerConnection.IceConnectionState) {
    }

    /**
     * Each WebRTC error string is logged as a "webRtc" event, under the bundle key "webRtc".
     */
    override fun onError(error: String) {
        val data = Bundle().apply {
            putString("webRtc", error)
        }
        getAnalytics().logEvent("webRtc", data)
    }

    /**
     * Creates the channel keyed by the app name, which is the channel notificationBuilder posts
     * to. It is called only on API 26 and above, before startForeground.
     */
    private fun createNotificationChannel() {
        val notificationChannel =
            NotificationChannel(getString(R.string.app_name), getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
    }

    /**
     * Resets the call status to NONE, then releases WebRTC and the session. The "action_finish"
     * intent tells CallingActivity to close, and NEW_TASK is needed because a service is starting
     * the activity.
     */
    override fun onCallRejected() {
        dataManager.listener = BaseViewModel.CallStatus.NONE
        WebRtcManager.getInstance(this).release()
        releaseData()
        stopSelf()
        val intent = Intent(this, CallingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "action_finish"
        }
        startActivity(intent)
    }

    /**
     * Same teardown as onCallRejected, except the repository's call status is left unchanged.
     */
    override fun onCallFinished() {
        WebRtcManager.getInstance(this).release()
        releaseData()
        stopSelf()
        val intent = Intent(this, CallingActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            action = "action_finish"
        }
        startActivity(intent)
    }

    /**
     * Inner class so it can reach dataManager and tearDownCall of the running service.
     */
    inner class FinishBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action_finish" -> {
                    // The status is reset and CallingActivity is told to finish before
                    // tearDownCall stops the service.
                    dataManager.listener = BaseViewModel.CallStatus.NONE
                    Intent(context, CallingActivity::class.java).run {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        action = "action_finish"
                        startActivity(this)
                    }
                    tearDownCall()
                }
                "action_start" -> {
                    // Floating widgets are hidden so they do not overlap the full-screen call
                    // activity being brought forward.
                    videoCallController?.hide()
                    audioCallController?.hide()
                    val activityIntent = Intent(context, CallingActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context?.startActivity(activityIntent)
                }
            }
        }
    }

    /**
     * Assigned in onCreate. Each timer tick rebuilds it so the updated RemoteViews are posted.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    override fun onBind(intent: Intent): IBinder? {
        return super.onBind(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection comes first because every later step in onCreate reads dataManager.
        AndroidInjection.inject(this)
        val filter = IntentFilter().apply {
            addAction("action_finish")
            addAction("action_start")
        }
        // The receiver is not exported. The PendingIntents below still reach it because their
        // intents are restricted with setPackage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else registerReceiver(finishReceiver, filter)
        val startIntent = Intent("action_start").setPackage(packageName)
        // The distinct request codes (101 start, 100 finish) keep the two broadcasts as separate
        // PendingIntents. UPDATE_CURRENT refreshes an existing one instead of creating a
        // duplicate.
        val startPi = PendingIntent.getBroadcast(this, 101, startIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val finishPi = PendingIntent.getBroadcast(this, 100, Intent("action_finish").setPackage(packageName), PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val remoteViews = RemoteViews(packageName, R.layout.call_notification)
        val smallRemoteViews = RemoteViews(packageName, R.layout.call_notification_small)
        remoteViews.setOnClickPendingIntent(R.id.tv_end_call_notification, finishPi)
        remoteViews.setOnClickPendingIntent(R.id.tv_call, startPi)
        // Falls back to the incoming_call text when the repository holds no current doctor.
        val doctorName = dataManager.fetchCurrentDoctor().value?.fullName ?: getString(R.string.incoming_call)
        remoteViews.setTextViewText(R.id.tv_caller, doctorName)
        // A 1×1 placeholder. onSuccess replaces this captured variable asynchronously, and the
        // timer observer pushes whatever it holds on each tick, so a loaded avatar appears on the
        // next tick after loading finishes.
        var bitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
        val icon = dataManager.fetchCurrentDoctor().value?.icon
        if (icon != null) {
            val doctorTarget = object : Target {
                override fun onStart(drawable: Drawable?) {

                }

                override fun onSuccess(drawable: Drawable) {
                    // Drawable to bitmap with default size and config
                    bitmap = drawable.toBitmap()
                }

                override fun onError(drawable: Drawable?) {
                }
            }
            val request = ImageRequest.Builder(this).run {
                data(icon)
                // The avatar is cropped to a circle before reaching the target.
                transformations(CircleCropTransformation())
                target(doctorTarget)
                build()
            }
            Coil.imageLoader(this).enqueue(request)
        } else {
            remoteViews.setImageViewResource(R.id.iv_doctor, R.drawable.ic_no_avatar)
        }
        smallRemoteViews.setOnClickPendingIntent(R.id.tv_end_call_notification, finishPi)
        smallRemoteViews.setOnClickPendingIntent(R.id.tv_call, startPi)
        // The small icon shows a camera for video calls and a handset otherwise.
        val type: Int = if (dataManager.isVideoCall()) R.drawable.ic_camera else R.drawable.ic_call
        notificationBuilder = NotificationCompat.Builder(this, getString(R.string.app_name))
            .setSmallIcon(type)
            .setColorized(true)
            .setAutoCancel(false)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomBigContentView(remoteViews)
            .setCustomContentView(smallRemoteViews)
            .setPriority(NotificationCompat.PRIORITY_MAX)
        val notificationManager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registers a separate high-importance channel; the builder itself posts to the
            // app-name channel created below.
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "DobroDoc",
                    "DobroDoc",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
        // Used only for the pre-O notify and for the cancel in tearDownCall. On API 26 and above
        // the notification carries id 100 from startForeground.
        val id = 1001
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
            startForeground(100, notificationBuilder.build())
        } else {
            notificationManager.notify(id, notificationBuilder.build())
        }
        WebRtcManager.getInstance(this).addListener(this)
        // Bound to the service lifecycle, so updates stop after onDestroy. A value such as "00:42"
        // is written into both layouts and reposted under the same id, replacing the shown
        // notification.
        dataManager.fetchTimerText().observe(this, Observer<String> {
            bitmap.run {
                remoteViews.setImageViewBitmap(R.id.iv_doctor, this)
            }
            smallRemoteViews.setTextViewText(R.id.tv_timer, it)
            remoteViews.setTextViewText(R.id.tv_timer, it)
            val currentId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 100 else id
            notificationManager.notify(currentId, notificationBuilder.build())
        })


    }

    private fun getAnalytics(): FirebaseAnalytics {
        return analyticsLazy
    }

    /**
     * Cancels the pre-O notification, resumes and then releases WebRTC, and finally clears the
     * session and stops via onCallEnded.
     */
    private fun tearDownCall() {
        NotificationManagerCompat.from(this).cancel(1001)
        WebRtcManager.getInstance(this).run { resumeCall(); release() }
        onCallEnded()
    }

    private fun releaseData() {
        dataManager.clearSession()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver may already have been unregistered in onTaskRemoved, and a second
        // unregister throws, so the exception is caught.
        try {
            unregisterReceiver(finishReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoCallController?.hide()
        audioCallController?.hide()
        releaseData()
    }

    /**
     * Only "action_collapse" is handled. An existing controller is shown again; otherwise one is
     * built with a tap callback that hides both widgets and opens CallingActivity, then stored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "action_collapse") {
            if (dataManager.isVideoCall()) {
                videoCallController?.run {
                    show()
                } ?: FloatingVideoCallView(this) {
                    videoCallController?.hide()
                    audioCallController?.hide()
                    val i = CallingActivity.newIntent(this).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    this.startActivity(i)
                }.run {
                    show()
                    videoCallController = this
                }
            } else {
                audioCallController?.run {
                    show()
                } ?: FloatingCallView(this, dataManager.fetchCurrentDoctor().value?.icon.orEmpty()) {
                    audioCallController?.hide()
                    videoCallController?.hide()
                    val i = Intent(this, CallingActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    startActivity(i)
                }.run {
                    show()
                    audioCallController = this
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Does the same cleanup as onDestroy but does not stop the service itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        try {
            unregisterReceiver(finishReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        videoCallController?.hide()
        audioCallController?.hide()
        releaseData()

    }

    /**
     * Lazy, so registration and both unregister paths use the same receiver instance.
     */
    private val finishReceiver by lazy { FinishBroadcast() }

}
