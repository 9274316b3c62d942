package valvatec.dobrodoc

import android.Manifest
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.engineio.client.transports.WebSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import unnamed.BaseViewModel.CallStatus
import unnamed.CallControllerProvider
import unnamed.CallViewModel
import unnamed.ChatType
import unnamed.SessionPreferences
import valvatec.dobrodoc.presentation.call.CallingActivity
import valvatec.dobrodoc.service.CallService
import valvatec.dobrodoc.service.FCMService

/** A doctor calls through the push and the signalling server (the chat stand-in relays the call messages). */
class CallTest : AppTest() {

    companion object {
        /**
         * The push's id and appointmentId and the doctor's room all use this value, so call
         * messages on each side reach the other only while they agree.
         */
        const val APPOINTMENT = 41

        /**
         * A minimal SDP offer with a single audio line; the app's answer to it is only checked for
         * its leading "v=0".
         */
        const val OFFER = "v=0\r\no=- 1 1 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\n" +
            "c=IN IP4 0.0.0.0\r\na=mid:0\r\na=sendrecv\r\na=msid:doctor doctoraudio\r\n"
    }

    /** The doctor's side: a second Socket.IO client in the appointment's room, and what it hears of the call. */
    private val heard = CopyOnWriteArrayList<JSONObject>()
    /**
     * Connecting runs a chain of events: connect sends auth with a staff token, onAuth sends
     * joinAppointmentRoom, and onJoinAppointmentRoom puts an item in the queue.
     */
    private val doctor: Socket = IO.socket(sockets.url(), IO.Options().apply { transports = arrayOf(WebSocket.NAME) }).apply {
        val joined = LinkedBlockingQueue<Any>()
        // The list is filled from the socket's callbacks while the test reads it on its own
        // thread, hence a copy-on-write list.
        on("onCallMessage") { heard.add(it[0] as JSONObject) }
        on("onAuth") { emit("joinAppointmentRoom", JSONObject().put("appointmentId", APPOINTMENT)) }
        on("onJoinAppointmentRoom") { joined.add(it) }
        on(Socket.EVENT_CONNECT) { emit("auth", JSONObject().put("token", sockets.staffToken("doctor", 7))) }
        connect()
        // poll gives up after 10 s without failing, so a room that was never joined surfaces later
        // as a timeout in doctorHears.
        joined.poll(10, TimeUnit.SECONDS)
    }

    @After
    fun hangUpDoctor() {
        doctor.close()
    }

    private fun doctorSends(message: JSONObject) {
        doctor.emit("callMessage", JSONObject().put("appointmentId", "$APPOINTMENT").put("message", message))
    }

    /** Waits (running the app's main looper) until the doctor hears a call message of this type. */
    private fun doctorHears(type: String): JSONObject {
        waitUntil("the doctor to hear $type") { heard.any { it.getString("type") == type } }
        // With several messages of one type, the earliest one heard is returned.
        return heard.first { it.getString("type") == type }
    }

    /** The call push of an audio call, then the call screen it opens, connected to the signalling server. */
    private fun incomingCall(phone: String): CallingActivity {
        api.state().sendCode(phone)
        // Only the token is stored: the call screen needs no PIN or main screen.
        SessionPreferences(app).setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
        // The call screen and service need the camera and microphone, granted here before the push
        // arrives.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("app@fcm.example").setData(mapOf("pushCategory" to "call", "type" to ChatType.PHONE.code,
                "id" to "$APPOINTMENT", "appointmentId" to "$APPOINTMENT", "doctorId" to "7", "fullName" to "Iryna Shevchenko",
                "specialtyTitle" to "Therapist", "doctorSpecialtyId" to "3", "photoUrl" to "")).build())
        val opened = nextStarted()
        assertEquals(CallingActivity::class.java.name, opened.component?.className)
        // The push only starts the activity, so the test launches it from the recorded intent to
        // bring it up.
        val screen = launch(CallingActivity::class.java, opened).get()
        val service = shadowOf(app).nextStartedService
        assertEquals(CallService::class.java.name, service.component?.className)
        // Until the controller connects, nothing the app sends would reach the doctor's room.
        waitUntil("the call's signalling connection") { CallControllerProvider.instance.controller?.isConnected == true }
        return screen
    }

    @Test
    fun answeredCallEndedByTheDoctor() {
        val screen = incomingCall("+380501230017")
        val viewModel = ViewModelProvider(screen)[CallViewModel::class.java]
        assertEquals(CallStatus.INCOMING, viewModel.callStatus)
        val incoming = screen.getString(R.string.incoming_call)
        assertTrue(incoming in texts(screen.window.decorView))
        val labels = listOf(R.id.iv_camera, R.id.iv_video_mute, R.id.iv_camera_mode, R.id.iv_switch_camera)
            .map { screen.findViewById<android.view.View>(it).contentDescription }
        assertEquals("each control its own label", labels.size, labels.toSet().size)
        // The answer control: taking the call sends "ready" to the doctor and moves the status to
        // ANSWERED.
        screen.findViewById<android.view.View>(R.id.iv_fake).performClick()
        doctorHears("ready")
        assertEquals(CallStatus.ANSWERED, viewModel.callStatus)
        waitUntil("the incoming call's label gone") { incoming !in texts(screen.window.decorView) }

        doctorSends(JSONObject().put("type", "offer").put("offer", OFFER))
        // The offer is answered with the app's own SDP, followed by at least one ICE candidate.
        assertTrue(doctorHears("answer").getString("answer").startsWith("v=0"))
        val candidate = doctorHears("candidate").getJSONObject("candidate")
        assertTrue(candidate.getString("candidate").startsWith("candidate:"))

        // The doctor's "ended" closes the screen, resets the status to NONE and stops CallService.
        doctorSends(JSONObject().put("type", "ended"))
        waitUntil("the call screen to close") { screen.isFinishing }
        assertEquals(CallStatus.NONE, viewModel.callStatus)
        assertEquals(Intent(app, CallService::class.java).component, shadowOf(app).nextStoppedService.component)
    }

    @Test
    fun rejectedCall() {
        val screen = incomingCall("+380501230018")
        // The decline control.
        screen.binding.backgroundImage.performClick()
        // Declining sends "reject" to the doctor before the screen closes.
        doctorHears("reject")
        waitUntil("the call screen to close") { screen.isFinishing }
        assertEquals(CallStatus.NONE, ViewModelProvider(screen)[CallViewModel::class.java].callStatus)
    }
}
