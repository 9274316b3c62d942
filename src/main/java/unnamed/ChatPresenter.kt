/*
 * Drives a consultation chat screen: outgoing text and attachments are stored through the
 * repository, sent over a socket, and socket events and history are merged back into the store and
 * the view. Each new message is inserted with insertMessageAsync, whose callback gives the local
 * id; the row is then loaded by that id, shown and sent with that same localId, so socket echoes
 * can be matched back to it in onNewMessage. Doctor chats and patient chats share this flow and
 * differ only in recipient type and in which of cardId and doctorId are sent, so openPatientChat
 * or openDoctorChat must set those fields before anything is sent. A scripted question list is
 * walked through previousQuestion: each question is posted as a bot line and the typed reply goes
 * out as an anamnesis answer. When the user's own join is reported, failed rows are resent and
 * history is requested, and that history replaces the rows stored for the card.
 */
package unnamed

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.pelsaza.apimodule.pojo.AnamnesisAnswer
import com.pelsaza.apimodule.pojo.AnamnesisAnswerList
import com.pelsaza.apimodule.pojo.AppointmentRate
import com.pelsaza.apimodule.pojo.RateConsultation
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.pojo.ChatMessage
import com.pelsaza.websocket.pojo.ChatMessageType
import com.pelsaza.websocket.pojo.MessagesStatus
import com.pelsaza.websocket.pojo.SocketChatHistory
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData

import io.reactivex.Flowable
import io.reactivex.functions.Consumer

import java.io.File

class ChatPresenter( dataManager: ConsultationRepository) : BaseViewModel<ConsultationView>(dataManager),
        SocketListener {

    /**
     * Built at construction from the token and a URL read from a system property, with a built-in
     * fallback; openDoctorChat replaces it, and the private setter keeps other classes from
     * swapping it.
     */
    var socket: SocketManager = SocketManager.create(dataManager.token, System.getProperty(SocketManager.CHAT_URL_PROPERTY, "https://signals.chat.example:8085"), this)
        private set

    val tag by lazy { javaClass.simpleName }
    /**
     * Holds the Rx subscriptions started by the rating, date formatting, resend, incoming-message
     * and history chains.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * Chat target set by openPatientChat or openDoctorChat; every send picks the recipient type
     * and the id arguments from these three fields.
     */
    var isDoctorChat = false
    var cardId = 0
    var doctorId = 0
    /**
     * Text of the input field; the user send paths check it and reset it to an empty string after
     * queuing a message.
     */
    val message = MutableLiveData("")
    val isLoading = MutableLiveData(false)
    val inputEnabled = MutableLiveData(true)
    /**
     * Actions queued by addCallback and run in insertion order on every onResume; running them
     * does not remove them, only clearCallbacks does.
     */
    val pendingCallbacks: ArrayList<() -> Unit> = arrayListOf()

    lateinit var chatData: ChatPreviewData

    /**
     * Scripted bot questions: when the server returned any, index 0 is a greeting with id -1, and
     * the questions follow in server order.
     */
    val questionsList = arrayListOf<ChatModel>()
    /**
     * Set to true when there are no questions or the bot was skipped; showNextQuestion then
     * returns at once.
     */
    val questionsEmpty = MutableLiveData(false)
    /**
     * Index of the question the next typed reply answers.
     */
    var previousQuestion = 0
    var hasQuestions = false
    val cardIdLive = dataManager.unreadCount

    /**
     * isDoctor false sends the user's typed text as a normal message and advances the question
     * script; isDoctor true stores an incoming chat-bot line, such as a scripted question, and
     * sends it with socket.sendMessage instead of sendMedia.
     */
    fun sendMessage(text: String, isDoctor: Boolean) {
        if (!isDoctor) {
            Logger.debug(chatBotTag, "Not doctor")
            // Proceeds only when the input field holds text; otherwise nothing is stored or sent
            // and only an error is logged.
            if (message.value.isNullOrEmpty().not()) {
                Logger.debug(chatBotTag, "Message not null")
                // While the socket is offline the row is stored with MessageStatus.ERROR's code
                // instead of 0; it is still passed to sendMedia below.
                val msg = if (socket.isConnected) {
                    createMessage(text)
                } else createMessage(text, status = MessageStatus.ERROR.code)
                // The row is loaded again by the local id the insert reports, so it is shown and
                // sent with the same localId that later socket echoes carry.
                dataManager.insertMessageAsync(msg) { local ->
                    load(dataManager.observeMessage(local)) { table ->
                        Logger.debug(chatBotTag, "Table $table")
                        table?.let {
                            Logger.debug(chatBotTag, "Table received, showing message")
                            view.showChatMessage(ChatMapper.toChatModel(table))
                            socket.sendMedia(
                                    text, table.localId, false, if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (isDoctorChat) null else "$cardId",
                                    if (isDoctorChat) cardId else null
                            )
                        }
                    }
                }
                // Runs right after the insert is queued, without waiting for it, and must come
                // before the input is cleared on the next line, because showNextQuestion reads
                // message.value as the answer.
                showNextQuestion()
                message.value = ""
            } else Logger.error(chatBotTag, "Message is null")

        } else {
            Logger.debug(chatBotTag, "Doctor")
            // Bot lines are stored as incoming rows (outgoing false) of the chat-bot type with
            // status 0.
            val consultation = createChatBotMessage(text)
            dataManager.insertMessageAsync(consultation) { local ->
                load(dataManager.observeMessage(local)) { table ->
                    table?.let {
                        Logger.debug(chatBotTag, "Table received, showing message")
                        socket.sendMessage(
                                text, table.localId, false, if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (isDoctorChat) null else "$cardId",
                                if (isDoctorChat) cardId else null
                        )
                    }
                }
            }
        }
    }

    /**
     * While the question script runs, the text goes through sendMessage so it also counts as an
     * answer; otherwise the same store, show and send path runs without touching the questions,
     * and in doctor chats doctorId is passed to sendMedia as well.
     */
    fun sendPendingMessage() {
        if (hasQuestions) {
            message.value?.let {
                sendMessage(it, false)
            }
        } else {
            if (message.value.isNullOrEmpty().not()) {
                val text = message.value!!
                val msg = if (socket.isConnected) {
                    createMessage(text)
                } else createMessage(text, status = MessageStatus.ERROR.code)
                dataManager.insertMessageAsync(msg) { local ->
                    load(dataManager.observeMessage(local)) { table ->
                        table?.let {
                            view.showChatMessage(ChatMapper.toChatModel(table))
                            socket.sendMedia(
                                    text,
                                    table.localId,
                                    false,
                                    if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (isDoctorChat) null else "$cardId",
                                    if (isDoctorChat) doctorId else null,
                                    if (isDoctorChat) cardId else null
                            )
                        }
                    }
                }
                message.value = ""
            }
        }
    }


    /** The rating dialog's answer: POST api/appointments/{id}/feedback with the rating and review. */
    fun sendDialogAnswer(appointmentId: Int, rate: Int, comment: String) {
        // The response value is ignored; errors are only printed through ThrowableLogger.
        compositeDisposable.add(dataManager.rateConsultation(appointmentId, RateConsultation(AppointmentRate(comment, rate)))
                .executeOnMainObservable().subscribe(Consumer { }, ThrowableLogger))
    }

    /** The rating dialog closed without an answer: nothing is sent. */
    fun doNothing() = Unit

    fun loadImage(src: String, imageView: View) {
        view.onLinkClicked(src, imageView)
    }

    /**
     * On success the script ends at once: the item's skip control is hidden, questionsEmpty stops
     * showNextQuestion, and the question list is emptied; a failed response goes to the view.
     */
    fun skipChatBot(item: ChatModel) {
        val call = dataManager.skipChatBot(chatData.consultationId)
        ApiCallExecutor.execute(ApiCall(call, view)) {
            if (it.isSuccessfulResponse()) {
                item.skipVisible.value = false
                questionsEmpty.value = true
                questionsList.clear()
                hasQuestions = false
            } else {
                view.onErrorResponse(it)
            }
        }
    }

    /**
     * With showHelloMessage, posts the first entry, which is the greeting when questions exist,
     * then calls showNextQuestion, which schedules the next question a second later; without it,
     * previousQuestion only moves on by one, for example from 0 to 1, and nothing is posted.
     */
    fun showQuestions(showHelloMessage: Boolean) {
        if (questionsList.isEmpty()) {
            Logger.error(chatBotTag, "Questions empty")
            hasQuestions = false
            questionsEmpty.value = true
        } else {
            Logger.error(chatBotTag, "Questions not empty")
            hasQuestions = true
            if (showHelloMessage) {
                sendMessage(questionsList[0].message.value ?: "", true)
                showNextQuestion()
            } else previousQuestion++
        }
    }

    /**
     * The id field starts as the current time in milliseconds, as text; withStatus later replaces
     * it with the server id from a socket echo.
     */
    fun createChatBotMessage(chatMessage: String): ChatMessage2 {
        return ChatMessage2(
                0L, System.currentTimeMillis().toString(), cardId,
                chatMessage, ChatMessageType.CHAT_BOT.type, false, 0, DateUtils.currentFullTimestamp(), "text/*", false, null
        )
    }

    /**
     * By default an outgoing text row with status 0; callers pass the error code as status when
     * the socket is offline.
     */
    fun createMessage(chatMessage: String, outgoing: Boolean = true, status: Int = 0): ChatMessage2 {
        return ChatMessage2(
                0L, System.currentTimeMillis().toString(), cardId,
                chatMessage, ChatMessageType.MESSAGE.type, outgoing, status, DateUtils.currentFullTimestamp(), "text/*", false, null
        )
    }

    fun addCallback(function: () -> Unit) {
        pendingCallbacks.add(function)
    }

    /**
     * Builds a new list in which a separator model comes before the first message of each day,
     * rewrites each message's date to a time of day, and hands the finished list to data through
     * ListCallbackConsumer.
     */
    fun formatMessageDates(list: ArrayList<ChatModel>, res: Resources, data: (ArrayList<ChatModel>) -> Unit) {
        val d = arrayListOf<ChatModel>()
        compositeDisposable.add(
                Flowable.fromArray(d).map {
                    // Starts at 0, so the first message is compared with the epoch day.
                    var lastDate = 0L
                    list.forEach { model ->
                        val currentDate = DateUtils.parseFullToMillis(model.date)
                        // Overwrites the date in the caller's own model; after this the day
                        // survives only in the separator's label.
                        model.date = DateUtils.formatTimeOfDay(currentDate, false)
                        // a date separator goes before the first message of each day
                        if (DateUtils.isDifferentDay(currentDate, lastDate)) {
                            // Separators carry id 0 and an empty message, and their date field
                            // holds the label from formatRelativeDate.
                            val dateModel = ChatModel(0L, MutableLiveData(""), false,
                                    formatRelativeDate(currentDate, res), "", null, "")
                            d.add(dateModel)
                        }
                        lastDate = currentDate
                        d.add(model)
                    }
                    d
                }.executeOnMainSingle().subscribe(ListCallbackConsumer {
                    data(it)
                },
                        ThrowableLogger
                ))
    }

    fun reloadView() {
        view.showEmptyState()
    }

    fun authenticateSocket() {
        socket.authenticate()
    }

    /**
     * Loads the card's failed rows, writes each one back with status code 1 before resending, then
     * hands the list to UndeliveredResender, which sends text over the socket and uploads
     * attachments again.
     */
    fun sendUndeliveredMessages() {

        compositeDisposable.add(dataManager.loadFailedMessages(cardId).map {
            it.forEach {
                if (it != null) {
                    dataManager.updateMessage(it.withStatusCode(1))
                }
            }
            it
        }.map(UndeliveredResender(this)).executeOnMainObservable()
                .subscribe({
                    Logger.debug(tag, "Undelivered size: ${it.size}")
                },
                        UndeliveredErrorLogger)
        )
    }

    fun clearCallbacks() {
        pendingCallbacks.clear()
    }

    val chatBotTag = "CHAT_BOT"

    /**
     * Keeps the current socket and subscribes it under this class's name.
     */
    fun openPatientChat(id: Int) {
        isDoctorChat = false
        cardId = id
        socket.subscribe(ChatPresenter::class.java.name)
    }

    /**
     * Replaces the socket with a new instance before subscribing, so every later socket call in
     * this presenter goes to the new connection.
     */
    fun openDoctorChat(cardId: Int, docId: Int) {
        this.cardId = cardId
        this.doctorId = docId
        isDoctorChat = true
        socket = SocketManager.create(dataManager.token, System.getProperty(SocketManager.CHAT_URL_PROPERTY, "https://signals.chat.example:8085"), this)
        socket.subscribe(ChatPresenter::class.java.name)
    }


    fun disableInput() {
        inputEnabled.value = false
    }

    fun openChatModel(chatModel: ChatModel) {
        view.sendMessage(chatModel)
    }

    /**
     * Gives the view the stored messages keyed by consultation id; onHistory uses cardId instead
     * in doctor chats.
     */
    fun refreshChatData() {
        view.observeMessages(dataManager.observeMessages(chatData.consultationId))
    }


    /**
     * Sends one answer per call and discards the response through EmptyResponseHandler.
     */
    fun sendAnamnesisAnswer(anamnesisAnswer: AnamnesisAnswer) {
        val call = dataManager.sendAnamnesis(chatData.consultationId, AnamnesisAnswerList(buildAnamnesisList(anamnesisAnswer)))
        ApiCallExecutor.execute(ApiCall(call, view), EmptyResponseHandler)
    }

    /**
     * fileType is the substring from the file name's last '.', dot included (the extension); a name
     * with no dot gives an empty one. A mimeType passed in always takes precedence over the
     * extension lookup.
     */
    fun sendFile(file: File, mimeType: String?) {
        // Example: "scan.final.pdf" gives ".pdf", and "notes" gives "".
        val fileType = if (file.name.contains(".")) file.name.substring(file.name.lastIndexOf(".")) else ""
        // Only these three extensions map to a type; for any other, mime stays null, the request
        // body gets no media type, and createAttachmentMessage receives an empty mime, which gives
        // the FILE type.
        val mime = mimeType ?: when (fileType) {
            ".mp4" -> "video/mp4"
            ".jpg" -> "image/jpg"
            ".pdf" -> "application/pdf"
            else -> mimeType
        }

        Logger.debug(tag, "Attachment mime: $mime, type : $fileType")
        // The uploaded part is named from the current time in milliseconds plus the extension,
        // such as <millis>.pdf; the original file name is kept only in the local row.
        val part = MultipartBody.Part.createFormData(
                "file", "${System.currentTimeMillis()}${fileType}",
                file.asRequestBody(mime?.let { it.toMediaTypeOrNull() })
        )
        // The row stores the absolute path as its message; after the insert, AttachmentUploader
        // receives the local id and continues with display and upload.
        dataManager.insertMessageAsync(createAttachmentMessage(mime ?: "", file.name, file.absolutePath), AttachmentUploader(
                this, part, mime, file))
    }

    /**
     * doctorId is sent in both chat kinds; in patient chats it holds whatever was last set, 0 by
     * default.
     */
    fun joinChatRoom() {
        socket.joinRoom(
                cardId, if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR,
                doctorId
        )
    }

    /**
     * Posted to the main looper so the view is updated on the main thread.
     */
    override fun onConnectionStateChanged(status: SocketHost.ConnectionState) {
        Handler(Looper.getMainLooper()).post {
            view.onSocketEvent(status)
        }
    }


    /**
     * Example: id 12 with answer "yes" gives {"12":"yes"}.
     */
    fun buildAnamnesisList(anamnesisAnswer: AnamnesisAnswer): JsonObject {
        val answers = JsonObject()
        answers.addProperty(anamnesisAnswer.id.toString(), anamnesisAnswer.answer)
        return answers
    }


    /**
     * After a socket reset the room is joined again; once the server reports the join, onJoinChat
     * resends failed rows and requests history.
     */
    override fun onReset() {
        joinChatRoom()
    }

    fun markAsRead(remoteId: String) {
        socket.markRead(remoteId, if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR)
    }


    /**
     * The type follows the mime prefix: "image/png" gives IMAGE, "audio/ogg" gives VOICE, and an
     * empty mime gives FILE. The row is outgoing, holds the file path as its message, and starts
     * with the error status when the socket is offline.
     */
    fun createAttachmentMessage(mimeType: String, fileName: String, absPath: String): ChatMessage2 {
        val type = when {
            mimeType.startsWith("video") -> ChatMessageType.VIDEO.type
            mimeType.startsWith("image") -> ChatMessageType.IMAGE.type
            mimeType.startsWith("audio") -> ChatMessageType.VOICE.type
            else -> ChatMessageType.FILE.type
        }

        return ChatMessage2(
                0L, System.currentTimeMillis().toString(),
                cardId, absPath, type, true, if (socket.isConnected) 0 else MessageStatus.ERROR.code,
                DateUtils.currentFullTimestamp(), mimeType, false, fileName
        )
    }


    /**
     * Uploads a stored attachment again from the path kept in its message field, and does nothing
     * while the socket is offline; unlike sendFile, the part keeps the stored file name and mime
     * type.
     */
    fun uploadAttachment(attachment: ChatMessage2) {
        if (socket.isConnected) {
            val fileBody: File = File(attachment.message)
            val part = MultipartBody.Part.createFormData(
                    "file", attachment.fileName,
                    fileBody.asRequestBody(attachment.mimeType.toMediaTypeOrNull()))
            val call = if (isDoctorChat) {
                dataManager.sendAttachmentPersonalDoctor(doctorId, cardId, part)
            } else {
                dataManager.sendAttachment(cardId, part)
            }

            ApiCallExecutor.execute(ApiCall(call, view)) {
                // Without a file reference in the response nothing goes over the socket.
                val fileLink = it.body()?.data?.file
                if (it.isSuccessfulResponse() && !fileLink.isNullOrEmpty()) socket.sendFile(
                        fileLink, attachment.localId, attachment.mimeType, fileBody.name,
                        if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (isDoctorChat) null else "$cardId", if (isDoctorChat) doctorId else null,
                        if (isDoctorChat) cardId else null
                )

            }
        }
    }

    /**
     * Records the reply to the current question, then either posts the next question after 1000 ms
     * or, after the last one, ends the script and calls view.onRetry. Example: with a greeting and
     * two questions (size 3) and previousQuestion 1, the answer goes to question 1 and question 2
     * is posted; at index 2 the script ends.
     */
    fun showNextQuestion() {
        if (questionsEmpty.value == true) return
        val questionModel = questionsList[previousQuestion]
        // the typed text is the answer to the current question
        if (questionModel.id != -1L)
            sendAnamnesisAnswer(AnamnesisAnswer(questionModel.id.toInt(), message.value ?: ""))
        if (previousQuestion < questionsList.size - 1) {
            previousQuestion++
            Handler(Looper.getMainLooper()).postDelayed({
                // Reads previousQuestion when the post runs, after the increment above.
                sendMessage(questionsList[previousQuestion].message.value ?: "", true)
            }, 1000)
        } else {
            view.onRetry()
            hasQuestions = false
        }
    }

    /**
     * Rebuilds questionsList from the server response and opens the patient chat once the callback
     * runs, whether the response succeeded or not. On success isLoading stays true until onHistory
     * clears it.
     */
    fun loadChatQuestions(res: Resources, patientId: Int) {

        isLoading.value = true
        val chatQuestions = dataManager.getChatQuestions(chatData.consultationId)
        ApiCallExecutor.execute(ApiCall(chatQuestions, view)) {
            if (it.isSuccessfulResponse()) {
                questionsList.clear()
                it.body()?.data?.items?.let { questions ->
                    if (questions.isNotEmpty()) {
                        // The greeting is built from chatData's name and appointment time, and
                        // only when at least one question came back.
                        questionsList.add(ChatModel(
                                -1L,
                                MutableLiveData(res.getString(R.string.doctor_greeting_message, chatData.fullName,
                                        formatAppointmentTime(chatData.date, res))),
                                true,
                                DateUtils.formatTimeOfDay(System.currentTimeMillis(), false),
                                "chatBot",
                                null,
                                "",
                                null
                        )
                        )
                    }
                }
                it.body()?.data?.items?.let { questions ->
                    questions.forEach {
                        questionsList.add(ChatModel(
                                it.id.toLong(),
                                MutableLiveData(it.chatText ?: ""),
                                true,
                                DateUtils.formatTimeOfDay(System.currentTimeMillis(), false),
                                "chatBot",
                                null,
                                "",
                                null
                        )
                        )
                    }
                }
            } else isLoading.value = false
            openPatientChat(patientId)
        }
    }

    /**
     * Nearby days get a localized label from the string resource that DateUtils.relativeDay picks;
     * other dates are shown as day and month.
     */
    fun formatRelativeDate(time: Long, res: Resources) =
            if (DateUtils.isNearbyDay(time)) res.getString(
                    DateUtils.relativeDay(time)
            ) else DateUtils.formatDayMonth(time)

    fun loadConsultationResult() {
        val call = dataManager.getConsultationResult(chatData.consultationId, "apteka24")
        ApiCallExecutor.execute(ApiCall(call, view))
        {
            if (it.isSuccessfulResponse())
                // When the body or its data is null, the callback returns without touching the
                // view; failed responses are ignored here.
                view.showConsultationResult(it.body()?.data ?: return@execute)
        }
    }

    fun openDirections() {

    }

    override fun onBackPressed() {
        view.onBackPressed()
    }

    /**
     * Yesterday is shown as day and month plus the time; every other relative day is shown as the
     * resource label plus the time of day. Any parse or resource error prints the stack trace and
     * returns the empty string.
     */
    fun formatAppointmentTime(time: String, res: Resources): String {
        var parsedTime = ""
        try {
            val relativeDay = DateUtils.relativeDay(DateUtils.parseFullToMillis(time))
            val at = res.getString(R.string.at)
            parsedTime = when (relativeDay) {
                R.string.yesterday -> {
                    val base = DateUtils.formatFullWithPattern(time, "dd MMMM")
                    base + " " + at + " " + DateUtils.formatFullWithPattern(time, "HH:mm")
                }
                else -> {
                    res.getString(relativeDay) + " " + at + " " + DateUtils.formatTimeOfDay(DateUtils.parseFullToMillis(time), false)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return parsedTime
    }

    /**
     * Turns repository auto refresh back on and runs every pending callback again.
     */
    override fun onResume() {
        dataManager.autoRefresh = true
        pendingCallbacks.forEach { it.invoke() }
    }

    override fun onPause() {
        dataManager.autoRefresh = false
    }

    /**
     * Leaves the current room before reconnecting the socket.
     */
    override fun onStart() {
        this.socket.leaveChatRoom()
        socket.reconnect()
        dataManager.autoRefresh = true
    }




    override fun onRawMessage(id: String) {
        // Raw socket payloads are shown to the user as error text.
        view.showError(id)
    }

    /**
     * A FINISHED event unsubscribes, locks input and stores and shows a closing row. Message-like
     * events either confirm the user's own message by its local id or, when they come from the
     * other side, mark the card's sent rows as read and add the new message. Exceptions are
     * printed and go no further than this method.
     */
    override fun onNewMessage(p: ChatMessage?) {
        try {
            when (p?.getType()) {
                ChatMessageType.FINISHED -> {
                    socket.unsubscribe(javaClass.name,this)
                    disableInput()
                    val table = p.fromFinished(cardId)
                    Logger.info("FINISH", table)
                    dataManager.insertMessageAsync(table, FinishedIdLogger)
                    view.addChatMessage(table.asListModel())
                }
                ChatMessageType.MESSAGE, ChatMessageType.IMAGE, ChatMessageType.VIDEO, ChatMessageType.VOICE, ChatMessageType.FILE, ChatMessageType.CHAT_BOT -> {
                    // isSentByUser is forced non-null; a null value throws and ends in the catch
                    // below.
                    if (p.isSentByUser!!) {
                        load(dataManager.observeMessage(p.getLocalId())) {
                            it?.let {
                                // The echo's status ordinal, its text and its server id ("-1" when
                                // absent) overwrite the local row, which is also marked as
                                // downloaded.
                                val updated = it.withStatus(p.getMessageStatus().ordinal, p.message, p.id ?: "-1", true, it.cardId)
                                view.showItem(updated)
                                dataManager.updateMessage(updated)
                            }
                        }
                    } else {
                        // An incoming message is taken to mean the user's earlier sent rows were
                        // seen, so each sent row of this card is rewritten with the READ code.
                        compositeDisposable.add(dataManager.loadSentMessages(cardId)
                                .executeOnMainObservable().subscribe(Consumer<List<ChatMessage2?>> {
                                    it.forEach {
                                        if (it != null) {
                                            val table = it.withStatus(MessageStatus.READ.code, it.message, it.id, it.fileDownloaded, it.cardId)
                                            dataManager.updateMessage(table)
                                            view.showItem(table)
                                        }
                                    }
                                }, HistoryErrorLogger)
                        )
                        // The incoming message is saved and appended to the list directly, while
                        // the user's own messages are updated in place through showItem.
                        val table = p.fromMessage(cardId)
                        dataManager.saveMessage(table)
                        view.addChatMessage(table.asListModel())
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Merges server history into the store. Each entry is matched first by server id, then by
     * local id; it is inserted when no row matches and replaced only when its text, status, id or
     * card differ.
     */
    override fun onHistory(data: SocketChatHistory) {
        val chatHistory = data.messages
        Logger.debug("Socket", "chatHistoryResult : $chatHistory")
        if (chatHistory.isNotEmpty()) {
            compositeDisposable.add(
                    Flowable.fromArray(chatHistory).map {
                        // While cardId is still 0, the stored rows are not cleared.
                        if (cardId != 0) {
                            // The server's history replaces the stored copy, but rows it has not got
                            // yet (typed offline or a failed upload) stay for sendUndeliveredMessages.
                            val unsent = dataManager.loadFailedMessages(cardId).blockingGet()
                            dataManager.clearMessages(cardId)
                            unsent.forEach { row -> dataManager.insertChatMessage(row) }
                        }
                        it.forEach {
                            var table: ChatMessage2? = null
                            val localId = it.getLocalId()
                            table = dataManager.findMessageByServerId(it.id ?: "-12")
                            // The local id is tried only when the server id found nothing and the
                            // entry carries a local id other than -1.
                            if (table == null && localId != -1L) {
                                Logger.debug("Socket", "Table null , myId : $localId")
                                table = dataManager.getMessageById(localId)
                            }
                            Logger.debug("Socket", "Table : $table")
                            if (table == null) {
                                // New rows take cardId in doctor chats and the entry's appointment
                                // id otherwise (-1 when missing), with a status mapped from the
                                // server code.
                                dataManager.insertChatMessage(ChatMessage2(0L, it.id ?: "-1", (
                                        if (isDoctorChat) cardId else it.appointmentId)
                                        ?: -1, it.message ?: "", it.type ?: "message", it.isSentByUser, mapStatusCode(it
                                        .status).status, it.dateSent ?: "", "text/*", true, it.getFileName()))
                            } else {
                                // only changed messages are written back
                                if ((table.message != it.message) || (table.status != it.status || table.id != it.id) || table.cardId != (
                                        if (isDoctorChat) cardId else it.appointmentId)) {
                                    val update = table.withStatus(mapStatusCode(it.status).status, it.message ?: "", it.id
                                            ?: "-1", true, (if (isDoctorChat) cardId else it.appointmentId)
                                            ?: -1)
                                    Logger.debug("Socket", table.toString() + " \n " + update.toString())
                                    dataManager.replaceMessage(update)
                                }
                            }

                        }
                    }.executeOnMainSingle().subscribe(Consumer {
                        // Success and error both hand the view the message stream and clear
                        // isLoading, so the screen leaves its loading state even when the merge
                        // fails.
                        view.observeMessages(dataManager.observeMessages(if (isDoctorChat) cardId else chatData.consultationId))
                        isLoading.value = false
                    }, Consumer {
                        view.observeMessages(dataManager.observeMessages(if (isDoctorChat) cardId else chatData.consultationId))
                        it.printStackTrace()
                        isLoading.value = false
                    }))
        } else {
            view.observeMessages(dataManager.observeMessages(if (isDoctorChat) cardId else chatData.consultationId))
            isLoading.value = false
        }
    }


    /**
     * Acts only when the join reported is the current user's own; other participants joining are
     * ignored.
     */
    override fun onJoinChat(userId: Int) {
        if (userId == dataManager.getUserId().toInt()) {
            sendUndeliveredMessages()
            socket.requestHistory(cardId, if (isDoctorChat) SocketHost.MessageRecipientType.PERSONAL_DOCTOR else SocketHost.MessageRecipientType.DOCTOR, if (isDoctorChat) doctorId else null)
        }
    }

    /**
     * Server codes 0, 1 and 2 map to SENDING, SENT and READ; null or any other value, such as 3,
     * gives UNKNOWN.
     */
    fun mapStatusCode(status: Int?): MessagesStatus =
            when (status) {
                0 -> MessagesStatus.SENDING
                1 -> MessagesStatus.SENT
                2 -> MessagesStatus.READ
                else -> MessagesStatus.UNKNOWN
            }


}
