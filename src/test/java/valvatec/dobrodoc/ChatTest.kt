package valvatec.dobrodoc

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.EditText
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import androidx.lifecycle.ViewModelProvider
import unnamed.ItemsViewModel
import unnamed.DoctorEntity
import valvatec.dobrodoc.presentation.mymedcard.PersonalDoctorActivity
import unnamed.SessionPreferences
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.presentation.chat.ChatActivity
import valvatec.dobrodoc.presentation.home.HomeActivity
import unnamed.ChatPreviewFragment
import valvatec.dobrodoc.presentation.chat.adapter.ChatPagerAdapter
import valvatec.dobrodoc.presentation.fullscreen.FullScreenActivity
import com.github.chrisbanes.photoview.PhotoView

/**
 * The consultations tab, the chats with the doctor and the operator (each a second client of the chat
 * stand-in), a closed consultation's results and a chat's images.
 */
class ChatTest : AppTest() {

    private val doctorId = 905 // apart from the stand-in's patient ids (1, 2, …): the chat takes a join of its own user id as its own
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
        val token = api.state().confirmCode(phone, api.lastSmsCode(phone)).token()
        prefs.setToken(token)
        val userId = api.state().patientByPhone(phone).userId()
        prefs.setUserId(userId.toLong())
        // The device's push token, registered as the main screen does: the doctor's chat authenticates with it.
        prefs.setFcmToken("push-$phone")
        unnamed.ApiModule { token }.addFCMToken(com.pelsaza.apimodule.pojo.FCMToken("push-$phone", "2.13.5")).execute()
        return userId
    }

    /** A doctor's or the operator's client of the chat stand-in, joined to a room by [joinEvent], keeping what it hears. */
    private fun connectStaff(role: String, id: Int, joinEvent: String, room: JSONObject): Socket {
        val socket = IO.socket(sockets.url(), IO.Options().apply { transports = arrayOf("websocket"); forceNew = true })
        socket.on("onMessage") { synchronized(received) { received.add(it[0] as JSONObject) } }
        socket.on("on" + joinEvent.replaceFirstChar { it.uppercase() }) { synchronized(joined) { joined.add((it[0] as JSONObject).getInt("userId")) } }
        socket.on(Socket.EVENT_CONNECT) {
            socket.emit("auth", JSONObject().put("token", sockets.staffToken(role, id)))
            socket.emit(joinEvent, room)
        }
        doctor = socket
        socket.connect()
        waitUntil("the $role in the room") { synchronized(joined) { id in joined } }
        return socket
    }

    /** The doctor's client in the appointment's room (or, with a card, the personal doctor's room). */
    private fun connectDoctor(appointmentId: Int, cardId: Int? = null): Socket =
        if (cardId == null) connectStaff("doctor", doctorId, "joinAppointmentRoom", JSONObject().put("appointmentId", appointmentId))
        else connectStaff("doctor", doctorId, "joinAttendingDoctorRoom", JSONObject().put("cardId", cardId).put("doctorId", doctorId))

    private fun openChat(appointmentId: Int, status: String, cardId: Long = 1L): ChatActivity = chatScreen(appointmentId, status, cardId).get()

    private fun chatScreen(appointmentId: Int, status: String, cardId: Long = 1L): org.robolectric.android.controller.ActivityController<ChatActivity> {
        val chat = ChatPreviewData(appointmentId, doctorId, "Iryna Bondar", "Therapist", "2026-12-16T10:00:00+00:00", 0, "", status,
            isNeedToPay = false, cardId = cardId, address = null, addressText = null, specialtyId = 3)
        return launch(ChatActivity::class.java, ChatActivity.createIntent(app, chat))
    }

    /** Until the chat has shown its stored messages (and found no questions to ask): that load clears what came before it. */
    private fun loaded(activity: ChatActivity) = waitUntil("the chat loaded") {
        ViewModelProvider(activity, activity.viewModelFactory)[unnamed.ChatPresenter::class.java].questionsEmpty.value == true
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
        val screen = chatScreen(702, "in_process")
        val activity = screen.get()
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        loaded(activity)

        send(activity, "")
        send(activity, "I have had a headache since Monday")
        waitUntil("the message at the doctor's") {
            synchronized(received) { received.any { it.getString("message") == "I have had a headache since Monday" && it.getBoolean("isSentByUser") } }
        }
        doctor!!.send(JSONObject().put("message", "Please measure your blood pressure").put("type", "message"))
        waitUntil("the reply on screen") { "Please measure your blood pressure" in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue("the reply's time", shown.getOrNull(shown.indexOf("Please measure your blood pressure") + 1)?.matches(Regex("\\d\\d:\\d\\d")) == true)
        assertEquals("an empty message is not sent", 2, sockets.history("appointment:702").size)
        // The patient leaves the chat; the doctor's read mark comes after it (the app posts it 500 ms on) and takes nothing down.
        screen.pause().stop().destroy()
        doctor!!.emit("readMessagesList", JSONObject().put("idsList", org.json.JSONArray().put(sockets.history("appointment:702")[0].path("_id").asText())))
        val clock = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        waitUntil("the read mark") { sockets.history("appointment:702")[0].path("status").asInt() == 2 }
        repeat(10) { Thread.sleep(50); clock.idleFor(java.time.Duration.ofSeconds(1)) }
    }

    /**
     * From the consultations tab, a paid consultation's row opens its chat, which greets the patient and asks the back
     * office's questions in turn; each answer typed is saved for its question.
     */
    @Test
    fun paidConsultationAsksThePreConsultationQuestions() {
        logIn("+380501110314")
        val (appointment, _) = paidConsultation()
        val row = row(consultationsTab(), "Kovalenko")
        assertTrue("the row's status label", "New" in texts(row))
        row.performClick()
        val chat = launch(ChatActivity::class.java, nextStarted()).get()
        assertTrue("who the chat is with", texts(chat.window.decorView).containsAll(listOf("Kovalenko Olena Petrivna", "Therapist")))
        // each question follows a second after the line before it
        val clock = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        waitUntil("the greeting") { clock.idleFor(java.time.Duration.ofSeconds(1)); texts(chat.window.decorView).any { it.startsWith("Hello! Kovalenko Olena") } }
        waitUntil("the first question") { clock.idleFor(java.time.Duration.ofSeconds(1)); "What are you complaining about?" in texts(chat.window.decorView) }
        send(chat, "Headache")
        waitUntil("the second question") { clock.idleFor(java.time.Duration.ofSeconds(1)); "How long has it been going on?" in texts(chat.window.decorView) }
        send(chat, "Three days")
        val answers = stubs.api.ChatEndpoints.of(api)
        waitUntil("both answers saved") { answers.answers(appointment)?.size() == 2 }
        assertEquals("Headache", answers.answers(appointment).get("1").asString)
        assertEquals("Three days", answers.answers(appointment).get("2").asString)
    }

    /** The push that a consultation is done opens the rating dialog in the chat, and the rating is sent for it. */
    @Test
    fun finishedConsultationIsRated() {
        val userId = logIn("+380501110414")
        connectDoctor(705)
        val activity = openChat(705, "in_process")
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        val push = com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.example")
            .setData(mapOf("pushType" to "done", "appointmentId" to "705", "title" to "", "message" to "The consultation is over")).build()
        Robolectric.buildService(valvatec.dobrodoc.service.FCMService::class.java).create().get().onMessageReceived(push)
        var dialog: unnamed.RateConsultationDialog? = null
        waitUntil("the rating dialog") { dialog = activity.supportFragmentManager.fragments.filterIsInstance<unnamed.RateConsultationDialog>().firstOrNull(); dialog != null }
        val view = dialog!!.requireView()
        view.findViewById<android.widget.RatingBar>(R.id.rate).rating = 4f
        view.findViewById<EditText>(R.id.et_feedback).setText("Very attentive")
        view.findViewById<View>(R.id.send_rate).performClick()
        val chat = stubs.api.ChatEndpoints.of(api)
        waitUntil("the rating saved") { chat.rating(705) != null }
        assertEquals(4, chat.rating(705).get("rating").asInt)
        assertEquals("Very attentive", chat.rating(705).get("review").asString)
    }

    /** The doctor closes the consultation with its results: the open chat stops taking messages, and shows the results. */
    @Test
    fun closedConsultationShowsItsResults() {
        val userId = logIn("+380501110514")
        val (appointment, card) = paidConsultation()
        connectDoctor(appointment)
        moveTo(appointment, "in_process")
        val open = openChat(appointment, "in_process", card.toLong())
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        loaded(open)
        close(appointment)
        waitUntil("the chat closed") { !open.findViewById<EditText>(R.id.et_message).isEnabled }
        assertFalse(open.findViewById<View>(R.id.btn_attach).isEnabled)
        val closed = openChat(appointment, "closed", card.toLong())
        waitUntil("the results in the chat") { texts(closed.window.decorView).any { "Acute pharyngitis" in it && "Complete blood count" in it } }
    }

    /** The doctor's client moves the consultation on to [status] (before the consultations tab lists it). */
    private fun moveTo(appointment: Int, status: String) {
        doctor!!.emit("appointmentStatus", JSONObject().put("appointmentId", appointment).put("status", status))
        waitUntil("the consultation $status") {
            call("GET", "api/patients/cards/history/appointments/all").getJSONObject("data").getJSONArray("items").getJSONObject(0).getString("status") == status
        }
    }

    /** The doctor's client closes the consultation with [RESULTS], as the back office records it. */
    private fun close(appointment: Int) {
        doctor!!.emit("appointmentStatus", JSONObject().put("appointmentId", appointment).put("status", "closed").put("results", RESULTS))
        waitUntil("the consultation closed") { synchronized(received) { received.any { it.getString("type") == "finished" } } }
    }

    /** A message typed while the chat server can't be reached is kept and sent when the chat connects again. */
    @Test
    fun undeliveredMessageIsSentOnReconnect() {
        val userId = logIn("+380501110614")
        val url = System.getProperty(unnamed.SocketManager.CHAT_URL_PROPERTY)
        System.setProperty(unnamed.SocketManager.CHAT_URL_PROPERTY, "http://127.0.0.1:9")
        val offline = openChat(706, "in_process")
        send(offline, "Is my prescription ready?")
        waitUntil("the message kept on screen") { "Is my prescription ready?" in texts(offline.window.decorView) }
        offline.finish()
        System.setProperty(unnamed.SocketManager.CHAT_URL_PROPERTY, url)

        connectDoctor(706)
        val online = openChat(706, "in_process")
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        waitUntil("the kept message at the doctor's") { synchronized(received) { received.any { it.getString("message") == "Is my prescription ready?" } } }
        // reloaded from the phone's store: under its day's label, with its time
        waitUntil("the kept message under today's label") {
            texts(online.window.decorView).windowed(3).any { (day, text, time) ->
                day == app.getString(R.string.today) && text == "Is my prescription ready?" && time.matches(Regex("\\d\\d:\\d\\d"))
            }
        }
        assertEquals(1, sockets.history("appointment:706").size)
    }

    /** A voice note is uploaded to the chat's room and reaches the doctor as its file's address. */
    @Test
    fun voiceNoteReachesTheDoctor() {
        val userId = logIn("+380501110114")
        connectDoctor(703)
        // Each voice note shown has a player, with its playback thread, until the screen ends.
        val players = { Thread.getAllStackTraces().keys.count { it.name == "ExoPlayer:Playback" && it.isAlive } }
        val before = players()
        val screen = chatScreen(703, "in_process")
        val activity = screen.get()
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        activity.findViewById<View>(R.id.btn_record).performLongClick()
        java.io.File(activity.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), "voice.mpeg").writeBytes(ByteArray(64) { it.toByte() })
        val voice = activity.findViewById<View>(R.id.iv_voice)
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitUntil("the voice note at the doctor's") { synchronized(received) { received.any { it.getString("type") == "voice" } } }
        val upload = stubs.api.ChatEndpoints.of(api).uploads().single { it.chat() == "chat:703" }
        assertEquals(64, upload.bytes().size)
        assertTrue("named by its extension, not the path's first dot", upload.fileName().endsWith(".mpeg") && '/' !in upload.fileName())
        assertTrue(synchronized(received) { received.single { it.getString("type") == "voice" }.getString("message").endsWith(upload.fileName()) })
        waitUntil("the voice note's player") { players() > before }
        screen.pause().stop().destroy()
        waitUntil("the players released") { players() == before }
    }

    /** A file the doctor sends is handed to DownloadManager when the patient agrees to download it. */
    @Test
    fun doctorsFileIsDownloadedWhenThePatientAgrees() {
        val userId = logIn("+380501110214")
        connectDoctor(704)
        val activity = openChat(704, "in_process")
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        loaded(activity)
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val url = api.url() + "files/blood-test.pdf"
        doctor!!.send(JSONObject().put("message", url).put("type", "file").put("customParameters", JSONObject().put("file_name", "blood-test.pdf")))
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_chat)
        var row: View? = null
        waitUntil("the file in the chat") {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { list.getChildViewHolder(it).itemViewType == unnamed.MessageViewType.FILE_INCOMING.ordinal }
            row != null
        }
        waitUntil("the file's name") { "blood-test.pdf" in texts(row!!) }
        row!!.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val downloads = org.robolectric.Shadows.shadowOf(app.getSystemService(android.app.DownloadManager::class.java))
        waitUntil("the download enqueued") { downloads.requestCount == 1 }
        assertEquals(url, org.robolectric.Shadows.shadowOf(downloads.getRequest(0)).uri.toString())
    }

    /**
     * A family-doctor subscription makes its doctor the card's personal doctor, whose chat opens from the family_doctor
     * link past the PIN and, once left, from the consultations tab, where two messages sent both show.
     */
    @Test
    fun personalDoctorChatOpensFromTheConsultationsTab() {
        logIn("+380501110015")
        val card = call("POST", "api/patients/cards", JSONObject().put("patientCard", JSONObject().put("firstName", "Taras")
            .put("lastName", "Melnyk").put("birthDate", "1990-01-01").put("relationShip", 1))).getJSONObject("entity").getInt("id")
        val payment = call("POST", "api/subscriptions/6/cards/$card", JSONObject()).getJSONObject("entity").getJSONObject("payment").getInt("id")
        stubs.api.BookingEndpoints.of(api).markPaid(payment)
        call("POST", "api/appointments/6/confirm-payment-processing")
        connectStaff("doctor", 1, "joinAttendingDoctorRoom", JSONObject().put("cardId", card).put("doctorId", 1))
        val row = row(consultationsTab(), "Kovalenko")
        assertTrue("the row's status label", "Personal doctor" in texts(row))
        // the tab's load stored the card's personal doctor on the phone, whose chat the family_doctor link opens
        val repository = ViewModelProvider(row.context as HomeActivity, (row.context as HomeActivity).viewModelFactory)[unnamed.DashboardViewModel::class.java].repository
        waitUntil("the personal doctor stored") { repository.getPersonalDoctors().isNotEmpty() }
        val view = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("https://dobrodoc.page.link/?link=" +
            android.net.Uri.encode("https://clinic.example/app?type=family_doctor")))
        val pager = consultationsTab(view.setClassName(app, app.packageManager.queryIntentActivities(view, 0).single().activityInfo.name))
        val linked = launch(ChatActivity::class.java, nextStarted())
        waitUntil("the patient in the room") { synchronized(joined) { joined.size == 2 } }
        loaded(linked.get())
        send(linked.get(), "Can I take ibuprofen?")
        waitUntil("the message at the doctor's") { synchronized(received) { received.any { it.getString("message") == "Can I take ibuprofen?" } } }
        linked.pause().stop().destroy()
        // back on the consultations tab, the same doctor's row, whose chat takes two messages
        row(pager, "Kovalenko").performClick()
        val chat = launch(ChatActivity::class.java, nextStarted()).get()
        loaded(chat)
        send(chat, "And with paracetamol?")
        send(chat, "Before or after meals?")
        val sent = listOf("And with paracetamol?", "Before or after meals?")
        waitUntil("both messages at the doctor's") { synchronized(received) { received.map { it.getString("message") }.containsAll(sent) } }
        waitUntil("both messages on screen") { texts(chat.window.decorView).containsAll(sent) }
        assertEquals(3, sockets.history("attending:$card:1").size)
        doctor!!.send(JSONObject().put("message", "Yes, after meals").put("type", "message"))
        waitUntil("the reply on screen") { "Yes, after meals" in texts(chat.window.decorView) }
    }

    /** Choosing the personal doctor returns the doctor tapped last as selected_doctor. */
    @Test
    fun personalDoctorPickerReturnsTheChosenDoctor() {
        logIn("+380501110115")
        val screen = Robolectric.buildActivity(PersonalDoctorActivity::class.java).create()
        val repository = ViewModelProvider(screen.get())[ItemsViewModel::class.java].repository
        repository.setAvailable(true)
        val doctors = arrayListOf(
            DoctorEntity(905, "Iryna Bondar", "Therapist", "", 12, null, null, 3),
            DoctorEntity(906, "Taras Melnyk", "Paediatrician", "", 8, null, null, 4))
        repository.saveAllPatients(doctors)
        val activity = screen.start().resume().visible().get()
        waitUntil("the doctors listed") { texts(activity.window.decorView).containsAll(listOf("Iryna Bondar", "Taras Melnyk")) }
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_doctors)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.onBackPressed()
        val result = org.robolectric.Shadows.shadowOf(activity)
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        assertEquals(doctors[1], result.resultIntent.getSerializableExtra("selected_doctor"))
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * A photo attached in the chat is uploaded and reaches the doctor; its row shows the thumbnail (from the
     * file's served URL), a tap opens it to fill the screen, and a tap on the photo closes that.
     */
    @Test
    fun attachedPhotoReachesTheDoctorAndOpensFullScreen() {
        val userId = logIn("+380501110029")
        val (appointment, _) = paidConsultation()
        connectDoctor(appointment)
        moveTo(appointment, "in_process")
        row(consultationsTab(), "Kovalenko").performClick()
        val activity = launch(ChatActivity::class.java, nextStarted()).get()
        waitUntil("the patient in the room") { synchronized(joined) { userId in joined } }
        loaded(activity)
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val image = java.io.File(app.cacheDir, "xray.png")
        image.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        fun pickPhoto(result: android.content.Intent) {
            activity.findViewById<View>(R.id.btn_attach).performClick()
            var choice: unnamed.BottomTextDialog<*>? = null
            waitUntil("the file picker's choice") { choice = activity.supportFragmentManager.fragments.filterIsInstance<unnamed.BottomTextDialog<*>>().firstOrNull(); choice != null }
            val photoOrVideo = views(choice!!.requireView()).filterIsInstance<android.widget.TextView>().first { it.text == activity.getString(R.string.photo_or_video) }
            var tappable: View? = photoOrVideo
            while (tappable != null && !tappable.hasOnClickListeners()) tappable = tappable.parent as? View
            tappable!!.performClick()
            var picker: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
            waitUntil("the photo picker") {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                picker = org.robolectric.Shadows.shadowOf(activity).nextStartedActivityForResult
                picker?.intent?.action == android.content.Intent.ACTION_PICK
            }
            org.robolectric.Shadows.shadowOf(activity).receiveResult(picker!!.intent, android.app.Activity.RESULT_OK, result)
        }
        pickPhoto(android.content.Intent().setData(android.net.Uri.fromFile(image)).putExtra("mimeType", "image/png"))
        waitUntil("the photo at the doctor's") { synchronized(received) { received.any { it.getString("type") == "image" } } }
        val upload = stubs.api.ChatEndpoints.of(api).uploads().single { it.chat() == "chat:$appointment" }
        assertEquals(image.length().toInt(), upload.bytes().size)
        assertTrue("named by its extension, not the path's first dot", upload.fileName().endsWith(".png") && '/' !in upload.fileName())

        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_chat)
        waitUntil("the photo's row on its served URL") {
            (list.adapter as unnamed.ChatAdapter).getItems4().any { (it as? valvatec.dobrodoc.pojo.ChatModel)?.message?.value?.startsWith(api.url()) == true }
        }
        var thumbnail: ImageView? = null
        waitUntil("the photo's thumbnail") {
            thumbnail = views(list).filter { it.id == R.id.iv_image }.map { it as ImageView }.firstOrNull {
                it.drawable is android.graphics.drawable.BitmapDrawable && org.robolectric.Shadows.shadowOf(it.drawable).createdFromResId != R.drawable.no_image_preview
            }
            thumbnail != null
        }
        // From a gallery that names no type, the .png goes up without one, as a file: its row shows the file's name.
        pickPhoto(android.content.Intent().setData(android.net.Uri.fromFile(image)))
        waitUntil("the file at the doctor's") { synchronized(received) { received.any { it.getString("type") == "file" } } }
        assertTrue("uploaded", synchronized(received) { received.single { it.getString("type") == "file" }.getString("message").startsWith(api.url()) })
        waitUntil("the file's row with its name") { "xray.png" in texts(list) }
        thumbnail!!.performClick()
        val full = nextStarted()
        assertEquals(FullScreenActivity::class.java.name, full.component!!.className)
        assertTrue("the served file", full.getStringExtra("src_url")!!.startsWith(api.url() + "files/"))
        val screen = launch(FullScreenActivity::class.java, full).get()
        val all = views(screen.window.decorView)
        waitUntil("the photo full screen") { all.filterIsInstance<ImageView>().any { it !is PhotoView && (it.drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width == 8 } }
        val photo = all.filterIsInstance<ImageView>().single { it !is PhotoView }
        val content = screen.findViewById<View>(android.R.id.content)
        assertEquals("the photo fills the screen", content.width to content.height, photo.width to photo.height)
        all.filterIsInstance<PhotoView>().single().performClick()
        assertTrue(screen.isFinishing)
    }

    /** A consultation booked through the stand-in is listed on the main screen's consultations tab; unpaid, a tap asks to pay. */
    @Test
    fun bookedConsultationIsListedOnTheConsultationsTab() {
        logIn("+380501110019")
        val card = call("POST", "api/patients/cards", JSONObject().put("patientCard",
            JSONObject().put("firstName", "Taras").put("lastName", "Melnyk").put("birthDate", "1990-01-01").put("relationShip", 1)))
        val start = call("GET", "api/consultations/booking/doctor/1/specialty/1/type/0").getJSONObject("entity").getJSONArray("periods").getString(0)
        call("POST", "api/consultations/booking/doctor/specialty/1", JSONObject().put("appointment", JSONObject()
            .put("doctor", 1).put("patientCard", card.getJSONObject("entity").getInt("id")).put("method", unnamed.ChatType.PHONE.code).put("start", start)))

        val row = row(consultationsTab(), "Kovalenko")
        assertTrue(texts(row).containsAll(listOf(unnamed.DateUtils.formatFullWithPattern(start, "dd.MM.yyyy HH:mm"), "Therapist", "New")))
        assertEquals("a phone consultation's icon", R.drawable.ic_call,
            org.robolectric.Shadows.shadowOf(row.findViewById<ImageView>(R.id.type_icon).drawable).createdFromResId)
        // unpaid: a tap asks to pay, and paying opens the payment page
        row.performClick()
        waitUntil("the pay prompt") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 0, 0)
        assertEquals(valvatec.dobrodoc.presentation.webview.PaymentActivity::class.java.name, nextStarted().component!!.className)
    }

    /** A closed consultation's row opens its results, whose recommended tests can be ordered. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h2000dp")
    fun closedConsultationsResultsOrderTheTests() {
        logIn("+380501110018")
        val (appointment, card) = paidConsultation()
        connectDoctor(appointment)
        close(appointment)
        val row = row(consultationsTab(), "Kovalenko")
        assertTrue("the row's status label", "Finished" in texts(row))
        row.performClick()
        val history = nextStarted()
        assertEquals(valvatec.dobrodoc.presentation.mymedcard.ConsultationHistoryActivity::class.java.name, history.component!!.className)
        val screen = launch(valvatec.dobrodoc.presentation.mymedcard.ConsultationHistoryActivity::class.java, history).get()
        val list = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_history)
        waitUntil("the conclusion") { texts(list).contains("Conclusion\nAcute pharyngitis") }
        // the consultation's date as its row writes it, and each recommended test by its name and price
        @Suppress("DEPRECATION")
        val date = unnamed.DateUtils.formatFullWithPattern((history.getSerializableExtra("id") as valvatec.dobrodoc.pojo.ChatPreviewData).date, "dd.MM.yyyy HH:mm")
        waitUntil("the date and the tests") { texts(list).containsAll(listOf(date, "Complete blood count\n180.00 UAH", "Blood glucose\n95.00 UAH")) }
        var order: View? = null
        waitUntil("the tests' order button") {
            order = views(list).firstOrNull { it is android.widget.Button && it.text == screen.getString(R.string.order_tests) && it.isEnabled }
            order != null
        }
        order!!.performClick()
        val tests = nextStarted()
        assertEquals(valvatec.dobrodoc.presentation.assay.AssayActivity::class.java.name, tests.component!!.className)
        assertEquals(card.toLong(), tests.getLongExtra("card_id", -1))
    }

    /** On the consultations tab's support page messages reach the operator (two sent quickly both), whose reply shows there. */
    @Test
    fun supportMessageReachesTheOperatorAndTheReplyShows() {
        val userId = logIn("+380501110016")
        val page = supportPage(userId)
        waitUntil("the greeting on the support page") { app.getString(R.string.support_greeting_message) in texts(page.root) }
        page.messageInput.setText("How do I add a second card?")
        page.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        page.messageInput.setText("And a photo of it?")
        page.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND)
        waitUntil("both messages at the operator's") {
            synchronized(received) { received.filter { it.getBoolean("isSentByUser") }.map { it.getString("message") }
                .containsAll(listOf("How do I add a second card?", "And a photo of it?")) }
        }
        assertEquals("", page.messageInput.text.toString())
        doctor!!.send(JSONObject().put("message", "Open the medical cards screen").put("type", "message"))
        waitUntil("the reply on the support page") { "Open the medical cards screen" in texts(page.root) }
        // With the messages in, the field and the record button stay on screen below the list.
        assertTrue(page.messageInput.height > 0 && page.recordButton.height > 0)
        waitUntil("the reply marked read") { sockets.history("operator:$userId").last().path("status").asInt() == 2 }
    }

    /** A voice note on the support page is uploaded for the patient and reaches the operator as its file's address. */
    @Test
    fun supportVoiceNoteReachesTheOperator() {
        val userId = logIn("+380501110116")
        val page = supportPage(userId)
        find({ page.root }, app.getString(R.string.hold_to_record)).performLongClick()
        java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_MUSIC), "voice.mpeg").writeBytes(ByteArray(32) { it.toByte() })
        val voice = page.voiceRecord.findViewById<View>(R.id.iv_voice)
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        voice.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitUntil("the voice note at the operator's") { synchronized(received) { received.any { it.getString("type") == "voice" } } }
        val upload = stubs.api.ChatEndpoints.of(api).uploads().single { it.chat() == "support:$userId" }
        assertEquals(32, upload.bytes().size)
    }

    /**
     * The operator's client in the patient's support room, keeping what it hears, and the consultations tab's support page,
     * opened by its tab once its history is loaded: with none, the support chat greets the patient through the operator's room.
     */
    private fun supportPage(userId: Int): unnamed.SupportChatBinding {
        connectStaff("operator", 1, "joinRoom", JSONObject().put("userId", userId))
        val pager = consultationsTab()
        val tab = pager.rootView.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(1)!!.view
        waitUntil("the support tab to take taps") { tab.isEnabled }
        // the tab by its name (a tab takes taps in its own performClick)
        (find({ pager.rootView }, app.getString(R.string.support_chat)).parent as View).performClick()
        val adapter = pager.adapter as ChatPagerAdapter
        waitUntil("the greeting at the operator's") { pager.currentItem == 1 && adapter.supportHolder != null && synchronized(received) { received.isNotEmpty() } }
        return adapter.supportHolder!!.binding
    }

    /**
     * The main screen's consultations tab as the patient reaches it: from the launcher through the PIN screen to the main
     * screen (or from [first], a link), then its consultations tab: the pager of the consultations list and the support chat.
     */
    private fun consultationsTab(first: android.content.Intent? = null): androidx.viewpager2.widget.ViewPager2 {
        SessionPreferences(app).run { setOnBoardingShown(true); setLoggedIn(true); setPassword("1234"); setPinSet(true) }
        var next = first ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        while (next.component!!.className != HomeActivity::class.java.name) {
            @Suppress("UNCHECKED_CAST")
            val screen = launch(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).get()
            if (screen is valvatec.dobrodoc.presentation.splash.PasswordActivity) "1234".forEach { digit ->
                screen.findViewById<View>(app.resources.getIdentifier("key_$digit", "id", app.packageName)).performClick()
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            }
            next = nextStarted()
        }
        val home = launch(HomeActivity::class.java, next).get()
        home.window.decorView.findViewWithTag<View>(ChatPreviewFragment::class.java.name).performClick()
        val tab = home.supportFragmentManager.fragments.filterIsInstance<ChatPreviewFragment>().single()
        return tab.requireView().findViewById(R.id.view_pager)
    }

    /** The consultations list's row that shows [text] (a doctor's name), once listed. */
    private fun row(pager: androidx.viewpager2.widget.ViewPager2, text: String): View {
        var row: View? = null
        waitUntil("the row of $text") {
            val list = pager.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler) ?: return@waitUntil false
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.startsWith(text) } }
            row != null
        }
        return row!!
    }
}
