package valvatec.dobrodoc

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import unnamed.SessionPreferences
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.chat.ChatActivity

/** J14: the consultation chat with the doctor, whose side is a second client of the chat stand-in. */
class ChatTest : AppTest() {

    private val doctorId = 5
    private val received = mutableListOf<JSONObject>()
    private val joined = mutableListOf<Int>()
    private var doctor: Socket? = null

    @After
    fun closeDoctor() {
        doctor?.close()
    }

    private fun logIn(phone: String): Int {
        api.state().sendCode(phone)
        val prefs = SessionPreferences(app)
        prefs.setToken(api.state().confirmCode(phone, api.lastSmsCode(phone)).token())
        val userId = api.state().patientByPhone(phone).userId()
        prefs.setUserId(userId.toLong())
        return userId
    }

    /** The doctor's client in the appointment's room, keeping what it hears. */
    private fun connectDoctor(appointmentId: Int): Socket {
        val socket = IO.socket(sockets.url(), IO.Options().apply { transports = arrayOf("websocket"); forceNew = true })
        socket.on("onMessage") { synchronized(received) { received.add(it[0] as JSONObject) } }
        socket.on("onJoinAppointmentRoom") { synchronized(joined) { joined.add((it[0] as JSONObject).getInt("userId")) } }
        socket.on(Socket.EVENT_CONNECT) {
            socket.emit("auth", JSONObject().put("token", sockets.staffToken("doctor", doctorId)))
            socket.emit("joinAppointmentRoom", JSONObject().put("appointmentId", appointmentId))
        }
        doctor = socket
        return socket.connect()
    }

    private fun openChat(appointmentId: Int, status: String): ChatActivity {
        val chat = ChatPreviewData(appointmentId, doctorId, "Iryna Bondar", "Therapist", "2026-12-16T10:00:00+00:00", 0, "", status,
            isNeedToPay = false, cardId = 1L, address = null, addressText = null, specialtyId = 3)
        return launch(ChatActivity::class.java, ChatActivity.createIntent(app, chat)).get()
    }

    private fun send(activity: ChatActivity, text: String) {
        val input = activity.findViewById<EditText>(R.id.et_message)
        input.setText(text)
        input.onEditorAction(EditorInfo.IME_ACTION_SEND)
    }

    @Test
    fun messageReachesTheDoctorAndTheReplyShows() {
        val userId = logIn("+380501110014")
        connectDoctor(702)
        val activity = openChat(702, "in_process")
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }

        send(activity, "")
        send(activity, "I have had a headache since Monday")
        waitUntil("the message at the doctor's") {
            synchronized(received) { received.any { it.getString("message") == "I have had a headache since Monday" && it.getBoolean("isSentByUser") } }
        }
        doctor!!.send(JSONObject().put("message", "Please measure your blood pressure").put("type", "message"))
        waitUntil("the reply on screen") { "Please measure your blood pressure" in texts(activity.window.decorView) }
        assertEquals("an empty message is not sent", 2, sockets.history("appointment:702").size)
    }
}
