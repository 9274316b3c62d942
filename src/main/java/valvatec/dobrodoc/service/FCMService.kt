/*
 * Receives Firebase Cloud Messaging pushes and turns their data payload into repository state,
 * notifications or an incoming-call screen. onMessageReceived routes by the "pushCategory" key.
 * Chat pushes either reuse handleNotificationData (operator messages) or load the doctor and show
 * a chat notification. Call pushes publish the calling doctor and open CallingActivity. Everything
 * else goes to handleNotificationData, which sets repository flags, shows a notification that
 * opens HomeActivity and, for appointment pushes, stores the new status on a background thread.
 * onNewToken refreshes the session before sending the new push token, and falls back to a
 * needs-update flag.
 */
package valvatec.dobrodoc.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.provider.Settings

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.pelsaza.apimodule.pojo.FCMToken
import com.pelsaza.apimodule.pojo.RefreshToken
import com.pelsaza.apimodule.pojo.RefreshTokenResponse
import com.pelsaza.mvvmbasemodule.pojo.CurrentCallingDoctor
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus

import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.call.CallingActivity
import valvatec.dobrodoc.presentation.home.HomeActivity

import javax.inject.Inject

import okhttp3.ResponseBody
import unnamed.BaseViewModel.CallStatus
import unnamed.ChatType
import unnamed.ConsultationRepository
import unnamed.DoctorEntity
import unnamed.Logger
import unnamed.executeOnThread
import io.reactivex.functions.Consumer
import dagger.android.AndroidInjection
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import io.reactivex.disposables.CompositeDisposable
import unnamed.withStatus

class FCMService : FirebaseMessagingService() {
    /**
     * Set in onCreate by AndroidInjection; every handler reads it, and reading it before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: ConsultationRepository

    /**
     * Chooses the boolean extra key that tells HomeActivity which screen to open, shows the
     * notification and, for appointment pushes with a usable id and pushType, persists and
     * publishes the new status.
     */
    private fun handleNotificationData(data: Map<String, String>) {
        var actionName = "com.pelsaza.dobrodoc.action.NOTIFICATIONS"
        // Any exception from the repository calls is swallowed, so the notification is still shown
        // and actionName keeps whatever value it had before the failure.
        try {
            // The support check comes first, so a payload with isSupport "1" and pushType "done"
            // takes the support branch.
            if ("1" == data["isSupport"]) {
                dataManager.setSupportMessageReceived(true)
                actionName = "com.pelsaza.dobrodoc.action.SUPPORT_CHAT"
            } else if ("done" == data["pushType"]) {
                // A missing key makes the !! throw and a non-numeric value fails toInt; both are
                // caught and give null. So "42" posts 42, while "abc" or an absent key posts null.
                val appointmentId: Int? = try {
                    data["appointmentId"]!!.toInt()
                } catch (e: Exception) {
                    null
                }
                dataManager.anamnesisAppointmentId().postValue(appointmentId)
                actionName = "com.pelsaza.dobrodoc.action.ANAMNESIS"
            } else
                dataManager.setNotificationReceived(true)
        } catch (e: Exception) {
        }
        // An absent or empty title falls back to the new_message string; message is used as-is,
        // even if absent.
        val builder = createNotificationBuilder()
                .apply {
                    if (data["title"] != null)
                        if ((data["title"] as String).isNotEmpty())
                            setContentTitle(data["title"] as String)
                        else
                            setContentTitle(getString(R.string.new_message))
                    else
                        setContentTitle(getString(R.string.new_message))
                    setContentText(data["message"])
                    setColorized(true)
                    setColor(getColor(R.color.colorAccent))
                    applySound(this)
                    setChannelId("DobroDoc")
                    setGroup("dobrodoc_notifications_group")
                    setStyle(
                            NotificationCompat.BigTextStyle()
                                    .bigText(data["message"])
                    )
                }

        // Parsed again with toIntOrNull, independently of the branch above, so a bad id just
        // leaves the extra out.
        val id: Int? = data["appointmentId"]?.toIntOrNull()
        val pushType: String? = data["pushType"]

        val notificationIntent = Intent(this, HomeActivity::class.java)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The appointment id extra is attached only when pushType is also present and non-empty.
        if (id != null && pushType != null && pushType.isNotEmpty())
            notificationIntent.putExtra("appointmentId", id)
        notificationIntent.putExtra(actionName, true)

        // Request code 100 and the HomeActivity target are also used for chat notifications. With
        // FLAG_UPDATE_CURRENT, a newer PendingIntent replaces the extras of an earlier one still
        // pending.
        builder.setContentIntent(PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        applyDefaultIcon(builder)
        // Id 0 means each new notification from this method replaces the previous one; chat
        // notifications use id 1.
        showNotification(builder, 0)

        if ((id != null) && (pushType != null) && pushType.isNotEmpty() && (data["pushCategory"] == "appointment")) {
            // Stores the new status on the saved appointment off the main thread
            val statusUpdater = StatusUpdater(id, pushType, this, data, actionName)
            val thread = Thread(statusUpdater)
            thread.start()
            // Posted immediately, without waiting for the StatusUpdater thread to finish writing.
            dataManager.consultationStatus().postValue(FCMConsultationStatus(pushType, id))
        }
    }

    /**
     * Runs the repository read and write synchronously on its own thread; it keeps the service
     * only to reach dataManager.
     */
    private class StatusUpdater(
        private val appointmentId: Int,
        private val pushType: String?,
        private val service: FCMService,
        private val data: Map<String, String>,
        private val actionName: String,
    ) : Runnable {
        override fun run() {
            val oldAppointment = service.dataManager.getAppointmentById(appointmentId)
            // When no appointment with this id is stored, nothing is inserted.
            if (oldAppointment != null)
                service.dataManager.insertAppointment(oldAppointment.withStatus(pushType))
        }
    }

    /**
     * Returns true only when all six keys are present and doctorId and doctorSpecialtyId parse as
     * ints. Any missing key throws through !! and is caught, giving false with nothing posted.
     * appointmentId is passed on as a string.
     */
    private fun postCallingDoctor(remoteMessage: RemoteMessage): Boolean {
        try {
            val data = remoteMessage.data
            val doctorId = data["doctorId"]!!.toInt()
            val fullName = data["fullName"]!!
            val specialtyTitle = data["specialtyTitle"]!!
            val doctorSpecialtyId = data["doctorSpecialtyId"]!!.toInt()
            val photoUrl = data["photoUrl"]!!
            val appointmentId = data["appointmentId"]!!

            dataManager.currentCallingDoctor()
                    .postValue(CurrentCallingDoctor(
                            doctorId,
                            fullName,
                            specialtyTitle,
                            doctorSpecialtyId,
                            photoUrl,
                            appointmentId
                    ))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        // The channel id must match the channel created in showNotification for the notification
        // to appear on Android O and later.
        return NotificationCompat.Builder(this, "DobroDoc")
    }

    /**
     * Auto-cancel removes the notification when the user taps it.
     */
    private fun applyDefaultIcon(builder: NotificationCompat.Builder) {
        builder
            .setSmallIcon(R.drawable.ic_dobrodoc_logo)
            .setAutoCancel(true)
    }

    private fun applySound(builder: NotificationCompat.Builder) {
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
    }

    /**
     * newMessageCode is the notification id. On Android O and later a channel is required;
     * creating it again with the same id does not add a duplicate channel.
     */
    private fun showNotification(builder: NotificationCompat.Builder, newMessageCode: Int) {
        val manager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("DobroDoc",
                    "DobroDoc",
                    NotificationManager.IMPORTANCE_HIGH)
            manager.createNotificationChannel(notificationChannel)
        }
        manager.notify(newMessageCode, builder.build())
    }

    override fun onCreate() {
        super.onCreate()
        // Injection follows super.onCreate and happens before any message or token callback can
        // use dataManager.
        AndroidInjection.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Logger.d(TAG, "New Message $remoteMessage")
        val dataPayload = remoteMessage.data

        Logger.d(TAG, "Data: Type  " + dataPayload["type"] + "; message " + dataPayload["message"] + "; Doctor " + dataPayload["doctorId"])

        for (key in dataPayload.keys) {
            Logger.d(TAG, "Data: Key: $key Value: ${dataPayload[key]}")
        }

        val category: String? = dataPayload["pushCategory"]
        Logger.d(TAG, "Category : $category")
        // A missing category is null and falls to the else branch, so it is treated like a generic
        // notification.
        when (category) {
            "chat" -> {
                // Operator chat pushes are shown only for registered users. Other chat pushes are
                // shown only while online and are dropped otherwise.
                if (dataPayload["pushType"] == "operator") {
                    if (dataManager.isRegistered())
                        handleNotificationData(dataPayload)
                } else if (dataManager.isOnline()) {
                    val doctorId = dataPayload["doctorId"]!!
                    val mCompositeDisposable = CompositeDisposable()
                    // The notification is built in the success callback, so if the doctor fails to
                    // load nothing is shown and ErrorLogger prints the error.
                    mCompositeDisposable.add(executeOnThread(
                            dataManager.loadDoctor(doctorId.toInt()))
                            .subscribe(Consumer<DoctorEntity> { rr ->
                                dataManager.chatDoctor().postValue(rr)
                                val builder = createNotificationBuilder()

                                builder.setContentTitle(dataPayload["title"])
                                    .setContentText(dataPayload["message"])
                                    .setColorized(true)
                                    .setColor(getColor(R.color.colorAccent))
                                applySound(builder)
                                builder.setChannelId("DobroDoc")
                                    .setGroup("dobrodoc_messages_group")
                                    .setStyle(NotificationCompat.BigTextStyle()
                                            .bigText(dataPayload["message"]))
                                        applyDefaultIcon(builder)

                                // An absent "id" gives 0; missing doctor fields fall back to 0 or
                                // empty strings.
                                val messageId = dataPayload["id"]?.toInt() ?: 0
                                val doctorId = rr?.id ?: 0
                                val doctorNameRu = rr?.fullName ?: ""
                                val doctorSpecialty = rr?.doctorSpeciality ?: ""
                                val doctorPhotoURL = rr?.icon ?: ""
                                // Marks the preview as a new, unpaid chat with no address, card id
                                // -1; HomeActivity receives it under the CHAT action key.
                                val chatPreviewData = ChatPreviewData(
                                    messageId,
                                    doctorId,
                                    doctorNameRu,
                                    doctorSpecialty,
                                    "",
                                    0,
                                    doctorPhotoURL,
                                    "new",
                                    isNeedToPay = false, cardId = -1L, address = null, addressText = null, specialtyId = null)
                                // Inside a Kotlin lambda, this still refers to the service, so the
                                // intent uses the service as its context.
                                val notificationIntent = Intent(this, HomeActivity::class.java)
                                notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                notificationIntent.putExtra("com.pelsaza.dobrodoc.action.CHAT", chatPreviewData)

                                builder.setContentIntent(PendingIntent.getActivity(this, 100, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

                                    // Id 1 keeps chat notifications separate from the generic
                                    // ones, but each new chat replaces the last.
                                    showNotification(builder,1)

                            }, ErrorLogger))
                }
            }
            "call" -> {
                val callType = dataPayload["type"]
                if (callType == ChatType.VIDEO.code) {
                    // Short-circuiting means postCallingDoctor runs only when no call is active,
                    // so an ongoing call's doctor is never overwritten. Switching listener to
                    // INCOMING then blocks later call pushes.
                    if (dataManager.listener == CallStatus.NONE && postCallingDoctor(remoteMessage)) {
                        dataManager.setVideoCall(true)
                        dataManager.listener = CallStatus.INCOMING
                        // An absent id stores -1.
                        dataManager.setCallId(dataPayload["id"]?.toInt() ?: -1)
                        val intent = CallingActivity.newIntent(this)
                        // NEW_TASK is required to start an activity from a service context.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                } else if (callType == ChatType.PHONE.code) {
                    // Same sequence as the video branch; only the video-call flag differs.
                    if (dataManager.listener == CallStatus.NONE && postCallingDoctor(remoteMessage)) {
                        dataManager.setVideoCall(false)
                        dataManager.listener = CallStatus.INCOMING
                        dataManager.setCallId(dataPayload["id"]?.toInt() ?: -1)
                        val intent = CallingActivity.newIntent(this)
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                } else if (callType == "missed") {
                    handleNotificationData(dataPayload)
                }
            }
            "appointment" -> handleNotificationData(dataPayload)
            else -> handleNotificationData(dataPayload)
        }
    }

    /**
     * With a stored access token, the session is refreshed first and the push token is sent only
     * after that succeeds. A failure in either step sets the update-needed flag so the upload can
     * be retried. The token is saved locally right away, before either request finishes.
     */
    override fun onNewToken(toke: String) {
        super.onNewToken(toke)
        if (dataManager.accessToken().isNotEmpty()) {
            val mCompositeDisposable = CompositeDisposable()
            mCompositeDisposable.add(executeOnThread(
                    dataManager.refreshToken(RefreshToken(dataManager.savedRefreshToken())))
                    .subscribe(Consumer<RefreshTokenResponse> {
                        // Nested in the refresh callback so it starts only after the refresh
                        // succeeds; it is added to the same composite.
                        mCompositeDisposable.add(executeOnThread(
                                dataManager.updateFCMToken(dataManager.accessToken(),
                                        FCMToken(toke, "2.13.5")))
                                .subscribe(ResponseConsumer, object : Consumer<Throwable> {
                                    override fun accept(e: Throwable) {
                                        dataManager.setFcmTokenUpdateNeeded(true)
                                        e.printStackTrace()
                                    }
                                }))
                    }, object : Consumer<Throwable> {
                        override fun accept(e: Throwable) {
                            dataManager.setFcmTokenUpdateNeeded(true)
                        }
                    }))
        } else {
            // Without an access token there is no session to send the token with, so the upload is
            // only marked as pending.
            dataManager.setFcmTokenUpdateNeeded(true)
        }
        dataManager.saveFcmToken(toke)
    }

    /**
     * Reads the body with string(), which in OkHttp consumes and closes it.
     */
    private object ResponseConsumer : Consumer<ResponseBody> {
        override fun accept(v: ResponseBody) {
            v.string()
        }
    }

    /**
     * Only prints the error; the doctor load for chat pushes uses it.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Lazily resolves to the simple class name, which is used as the log tag.
         */
        private val TAG by lazy { FCMService::class.java.simpleName }
    }
}
