/*
 * Backs a support chat: it talks to a chat socket through SocketManager, keeps every message in a
 * local table through the repository, and passes the results to the view. Text and attachments
 * take the same path: a ChatMessage2 row is inserted, observed once by its new local id, shown,
 * then sent over the socket, with attachments first uploaded over HTTP so that only the returned
 * link is sent. The socket callbacks onReset, onHistory, onNewMessage and onConnectionStateChanged
 * update the shared flags isAuthorized, historyPending and pageCount and bring the local table in
 * line with the server. A history request made before authorization is kept in historyPending and
 * replayed by onReset. Separately, loadHistory pages past consultations over HTTP into the
 * repository, and each new pagination value re-runs the query behind getChatItems.
 */
package unnamed

import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.pelsaza.apimodule.pojo.AppointmentHistoryBaseResponse
import com.pelsaza.apimodule.pojo.AttachmentResponse
import com.pelsaza.apimodule.pojo.EntityResponse
import com.pelsaza.apimodule.pojo.Pagination
import com.pelsaza.apimodule.pojo.PaymentResponse
import com.pelsaza.mvvmbasemodule.pojo.FCMConsultationStatus
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.SocketHost.MessageRecipientType
import com.pelsaza.websocket.pojo.ChatMessage
import com.pelsaza.websocket.pojo.ChatMessageResponse
import com.pelsaza.websocket.pojo.ChatMessageType
import com.pelsaza.websocket.pojo.MessagesStatus
import com.pelsaza.websocket.pojo.SocketChatHistory
import valvatec.dobrodoc.R
import valvatec.dobrodoc.pojo.ChatModel
import valvatec.dobrodoc.pojo.ChatPreviewData
import valvatec.dobrodoc.utils.dialog.CancelConsultationDialog.Companion.DialogData
import io.reactivex.Flowable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response
import java.io.File

/**
 * Keeps the support chat state, relays socket events to the view and sends chat messages.
 */
class SupportChatViewModel(
    dataManager: ConsultationRepository
) : BaseViewModel<ChatView?>(dataManager), SocketListener {
    /**
     * Fetched from the repository once at construction; getConsultationStatus hands out this same
     * instance.
     */
    private val consultationStatus: MutableLiveData<FCMConsultationStatus> = dataManager.fetchConsultationStatus()
    private val processing = MutableLiveData(false)
    /**
     * Set only through setHistoryLoadedCount. In onHistory, an empty history leads to the greeting
     * only while this is still 0.
     */
    private var historyLoadedCount = 0
    /**
     * Page count from the most recent onHistory callback, read through getPageCount.
     */
    private var pageCount = 0
    private val messageText = MutableLiveData("")
    /**
     * Assigned in init, and every later method dereferences it with !!.
     */
    private var socketManager: SocketManager?
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * Run in the order they were added, once, from onCleared.
     */
    private val listeners = ArrayList<() -> Unit>()
    /**
     * Makes sendSupportMessage act at most once per view model instance, because nothing sets it
     * back to false.
     */
    private var isSupportRequested = false
    /**
     * Becomes true in onReset and false in reconnectSocket. It gates both connectSocket and the
     * direct request path in loadChatHistoryPage.
     */
    private var isAuthorized = false
    /**
     * Set by loadChatHistoryPage while unauthorized. onReset clears it and requests the first
     * history page.
     */
    private var historyPending = false
    /**
     * loadHistory replaces it with the server's figures and resetState restores page 1 with 10
     * items. It only reaches the list query once refreshPagination copies it into paginationLive.
     */
    var pagination = Pagination(currentPage = 1, itemsPerPage = 10)
    private val loadingState = MutableLiveData(false)
    private val chatItems = MutableLiveData<List<ChatItem>>()
    /**
     * Each value of paginationLive swaps the underlying repository query, so observers always see
     * the query for the latest pagination.
     */
    private val chatItemsLive: LiveData<List<ChatItem>>
    /**
     * Every value written here, even one equal to the last, makes switchMap build a fresh query.
     */
    private val paginationLive = MutableLiveData<Pagination>()

    init {
        // A system property under SUPPORT_URL_PROPERTY overrides the default server address.
        // Passing this registers the view model as the socket listener.
        socketManager = SocketManager.create(dataManager.getSocketContext(), System.getProperty(SocketManager.SUPPORT_URL_PROPERTY, socketServerUrl), this)
        val chatHistory = MediatorLiveData<List<ChatItem>>()
        chatHistory.addSource(
            chatItems
        ) { value: List<ChatItem> -> chatHistory.value = value }
        // The query always starts at 0 and asks for itemsPerPage * currentPage rows, so pages
        // build up instead of replacing each other. For example, page 3 with 10 per page asks for
        // 30 rows.
        chatItemsLive = paginationLive.switchMap { value: Pagination ->
            dataManager.observeAppointmentsPage(
                0,
                value.itemsPerPage * value.currentPage
            )
        }
        dataManager.observeMessages(userIdInt)
    }

    /**
     * Marks the repository as refreshing, runs the cleared listeners, and only then disposes the
     * subscriptions, so listeners still run before pending Rx work is cut off.
     */
    override fun onCleared() {
        super.onCleared()
        getDataManager()!!.setRefreshing(true)
        for (listener in listeners) {
            listener()
        }
        subscriptions.dispose()
    }

    /**
     * Stores the text as an incoming greeting row (outgoing false, server id "greeting"). After
     * the insert returns its local id, it reads that row back once and sends the text to the
     * SUPPORT recipient with that local id.
     */
    fun sendSupportMessage(message: String) {
        if (isSupportRequested) return
        isSupportRequested = true
        getDataManager()!!.insertMessageAsync(
            createChatMessage(message, false, 0, true)
        ) { id: Long ->
            AppointmentsLoader.observeOnce(
                getDataManager()!!.observeMessage(id)
            ) { chatMessage2: ChatMessage2? ->
                if (chatMessage2 != null) {
                    Logger.d("Socket", "713 socketManager.sendMessage(): " + message)
                    socketManager!!.sendMedia(
                        message,
                        chatMessage2.localId,
                        false,
                        MessageRecipientType.SUPPORT
                    )
                }
            }
        }
    }

    /**
     * Listeners are kept until onCleared and never removed.
     */
    fun addOnClearedListener(function: () -> Unit) {
        listeners.add(function)
    }

    /**
     * Builds a new list for the callback in which a divider ChatModel comes before each run of
     * messages from the same day. For example, two messages on one day and one on the next give
     * divider, msg, msg, divider, msg. On error the callback gets the input list instead.
     */
    fun groupMessagesByDate(
        list: ArrayList<ChatModel>,
        res: Resources,
        data: (ArrayList<ChatModel>) -> Unit
    ) {
        val result = ArrayList<ChatModel>()
        val compositeDisposable = subscriptions
        // fromArray emits the single empty result list, and map fills it in place and returns it.
        val source = Flowable.fromArray(result).map {
            // Holds the previous message's millis, so each message is compared only with the one
            // before it in input order.
            var previousDate = 0L
            for (model in list) {
                val currentDate = parseFullToMillis(model.date)
                // Rewrites the caller's own model objects in place, from a full timestamp to a
                // time of day. If an error hits partway, the fallback list already carries
                // rewritten dates up to that point.
                model.date = formatTimeOfDay(currentDate, false)
                // A day divider goes before the first message of each new day
                if (isDifferentDay(currentDate, previousDate)) {
                    // The divider has id 0 and empty text, and its date field holds the day label
                    // from formatMessageTime.
                    result.add(
                        ChatModel(
                            0L,
                            MutableLiveData(""),
                            false,
                            formatMessageTime(currentDate, res),
                            "",
                            null,
                            "",
                            null,
                            null,
                            null
                        )
                    )
                }
                result.add(model)
                previousDate = currentDate
            }
            result
        }
        compositeDisposable.add(
            executeOnMainSingle(source)
                .subscribe(
                    { grouped: ArrayList<ChatModel> ->
                        data(grouped)
                    }
                ) { obj: Throwable ->
                    obj.printStackTrace()
                    // Fallback path: the caller gets its own list back with no dividers.
                    data(list)
                })
    }

    /**
     * Requests payment for the consultation. Only on a successful response does it open the cancel
     * dialog with the payment URL, which may be null, plus the consultation id, specialty id and
     * display data. A failed response triggers no further action here.
     */
    fun payAppointment(data: ChatPreviewData) {
        executeCall(
            ApiCall(
                getDataManager()!!.appointmentPay(data.consultationId),
                getView()!!
            )
        ) { response: Response<EntityResponse<PaymentResponse>> ->
            if (isSuccessful(response)) {
                getView()!!.showCancelDialog(
                    response.body()?.data?.payment?.paymentUrl,
                    data.consultationId,
                    data.specialtyId, DialogData(
                        data.date,
                        data.icon,
                        data.profession
                    )
                )
            }
        }
    }

    fun dismissView() {
        getView()!!.hideLoading()
    }

    override fun onJoinChat(userId: Int) {
    }

    fun onConnected() {
    }

    fun onReconnecting() {
    }

    fun connectSocket() {
        // Authentication runs only once per authorized session. reconnectSocket and
        // onDisconnected do not clear the flag in the same way, so only reconnectSocket forces a
        // fresh authenticate.
        if (!isAuthorized) socketManager!!.authenticate()
    }

    /**
     * Uses this class's name as the subscription key for the socket manager.
     */
    fun subscribeSocket() {
        socketManager!!.subscribe(this::class.java.name)
    }

    /**
     * Clearing isAuthorized first means the next connectSocket authenticates again. The manager
     * leaves the chat room before it reconnects.
     */
    fun reconnectSocket() {
        isAuthorized = false
        socketManager!!.leaveChatRoom()
        socketManager!!.reconnect()
    }

    fun showMessageOptions(messageData: ChatModel) {
        getView()!!.showMessage(messageData)
    }

    fun resetState() {
        // Each start of the consultations tab counts pages from the first one again.
        pagination = Pagination(currentPage = 1, itemsPerPage = 10)
    }

    /**
     * Always dispatches, even with unchanged values, so it also serves to re-run the list query.
     */
    fun refreshPagination() {
        paginationLive.value = pagination
    }

    /**
     * Timestamps that isNearbyDay accepts get a string resource chosen by relativeDay. All others
     * get a day-and-month format.
     */
    fun formatMessageTime(timestamp: Long, res: Resources): String {
        return if (isNearbyDay(timestamp)) res.getString(relativeDay(timestamp)) else formatDayMonth(
            timestamp
        )
    }

    /**
     * Page 1 turns on the loading state and re-queries at once, so cached rows show while the
     * request runs. On success the items are mapped and saved, pagination takes the server's
     * figures, and on page 1 attending doctors are also updated.
     */
    fun loadHistory(pageToLoad: Int = 1) {
        if (pageToLoad == 1) {
            loadingState.value = true
            refreshPagination()
        }
        executeCall(ApiCall(getDataManager()!!.getHistoryAppointments(pageToLoad), getView()!!)) { response: Response<AppointmentHistoryBaseResponse> ->
            if (isSuccessful(response)) {
                val consultations = ArrayList<ChatPreviewData>()
                // Missing server fields fall back to 0, "" or false, so every preview row gets a
                // value.
                response.body()?.data?.items?.forEach { item ->
                    consultations.add(
                        ChatPreviewData(
                            item.id ?: 0,
                            item.doctor?.id ?: 0,
                            item.doctor?.fullName ?: "",
                            item.specialty?.title ?: "",
                            item.start ?: "",
                            item.method ?: 0,
                            item.doctor?.employee?.photoUrl ?: "",
                            item.status ?: "",
                            item.payment?.paymentUrl ?: "",
                            item.isNeedToPay ?: false,
                            item.patientCard.id,
                            item.hospital?.address,
                            item.hospital?.addressText,
                            item.specialty?.id
                        )
                    )
                }
                val paginationInfo = response.body()
                // currentPage becomes the page just loaded. After page 2 with 10 per page, the
                // next refreshPagination asks the query for 20 rows.
                if (paginationInfo != null) pagination =
                    Pagination(
                        pageToLoad,
                        paginationInfo.data.count,
                        paginationInfo.data.perPage,
                        paginationInfo.data.totalCount
                    )
                // Attending doctors are refreshed only from the first page's response.
                if (pageToLoad == 1) {
                    val attendingDoctorsResponse = response.body()
                    if (attendingDoctorsResponse != null) {
                        val list = attendingDoctorsResponse.attendingDoctors
                        if (list != null) {
                            for (attendedDoctor in list) {
                                // A missing doctor id becomes -1, and the patients list falls back
                                // to an empty one.
                                getDataManager()!!.updateConsultationDoctor(
                                    DoctorEntity(
                                        attendedDoctor.id ?: -1,
                                        attendedDoctor.fullName ?: "",
                                        attendedDoctor.educationSpecialty ?: "",
                                        attendedDoctor.employee?.photoUrl ?: "",
                                        null,
                                        null,
                                        null,
                                        try {
                                            // Takes the first specialty's id. On an empty list
                                            // get(0) throws, the catch below prints it, and the id
                                            // becomes null.
                                            attendedDoctor.specialty?.get(0)?.id
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    ), attendedDoctor.patient?.toAttendedCards() ?: ArrayList()
                                )
                            }
                        }
                    }
                }
                // Saved before refreshPagination, so the re-run query can pick up the new rows.
                getDataManager()!!.saveAppointments(consultations.toAppointmentTable())
                refreshPagination()
            } else {
                // Even on failure the query is re-run, so cached rows stay visible.
                refreshPagination()
                getView()!!.showLoading()
            }
        }
    }

    fun getChatItems(): LiveData<List<ChatItem>> {
        return chatItemsLive
    }

    fun getChatItemsByIds(ids: Array<Long>): LiveData<List<MedCard>> {
        return getDataManager()!!.observeMedCardsByIds(ids)
    }

    fun getMessageText(): MutableLiveData<String> {
        return messageText
    }

    /**
     * Shows the received string to the user as an error.
     */
    override fun onRawMessage(id: String) {
        getView()!!.showError(id)
    }

    /**
     * Only the codes 0, 1 and 2 map to a named status. null and any other value give UNKNOWN.
     */
    fun toMessageStatus(status: Int?): MessagesStatus {
        return when (status) {
            0 -> MessagesStatus.SENDING
            1 -> MessagesStatus.SENT
            2 -> MessagesStatus.READ
            else -> MessagesStatus.UNKNOWN
        }
    }

    override fun onConnectionStateChanged(state: SocketHost.ConnectionState) {
        // The consultations tab keeps its support tab from being tapped while this chat connects.
        getDataManager()!!.notificationsEnabled = state == SocketHost.ConnectionState.CONNECTING
        // The view update is posted to the main looper whatever thread delivers the callback. Any
        // exception, including a null view hitting !!, is printed and dropped.
        Handler(Looper.getMainLooper()).post(
            Runnable {
                try {
                    getView()!!.onSocketEvent(state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
    }

    val userId: Long
        get() = getDataManager()!!.getUserId()

    /**
     * Marks the session as authorized, then requests the support history.
     */
    override fun onReset() {
        isAuthorized = true
        socketManager!!.requestHistory(userIdInt, MessageRecipientType.SUPPORT)
        Logger.d("Socket", "Authorized requestHistory:$historyPending")
        // Replays a deferred loadChatHistoryPage with a fixed offset of 0 and a limit of 20,
        // whatever arguments the deferred call had.
        if (historyPending) {
            historyPending = false
            loadChatHistoryPage(0, 20)
        }
    }

    fun getPageCount(): Int {
        return pageCount
    }

    /**
     * Message-like types sent by the user are matched to their local row by local id. A missing
     * row is inserted and shown; a found row is rebuilt with the socket's status, text and server
     * id. A message from the other side marks the user's sent messages as READ and stores itself.
     * Other types are ignored.
     */
    override fun onNewMessage(chatModel: ChatMessage?) {
        Logger.print("Socket", if (chatModel != null) chatModel else "null")
        try {
            when (chatModel?.getType()) {
                // A null isSentByUser throws here, and the outer catch prints it and drops the
                // message.
                ChatMessageType.MESSAGE, ChatMessageType.IMAGE, ChatMessageType.VIDEO, ChatMessageType.VOICE, ChatMessageType.FILE -> if (chatModel!!.isSentByUser!!) {
                    AppointmentsLoader.observeOnce(
                        getDataManager()!!.observeMessage(chatModel.getLocalId())
                    ) { result: ChatMessage2? ->
                        Logger.d("Socket", "onMessage ChatTable : $result")
                        if (result == null) {
                            getDataManager()!!.insertMessageAsync(
                                ChatMapper.fromSocketMessage(chatModel, userIdInt)
                            ) { localId: Long ->
                                AppointmentsLoader.observeOnce(
                                    getDataManager()!!.observeMessage(localId)
                                ) { it: ChatMessage2? ->
                                    if (it != null) getView()!!.showChat(
                                        ChatMapper.toChatModel(it)
                                    )
                                }
                            }
                        } else {
                            // The status is the ordinal of the socket's MessagesStatus. The file
                            // is marked downloaded, and the row's card id is kept.
                            val message =
                                ChatMessageFactory.create(
                                    result,
                                    chatModel.getMessageStatus().ordinal,
                                    chatModel.message,
                                    chatModel.id ?: "-1",
                                    true,
                                    result.cardId,
                                )
                            // Updates the view before the table write. Both use the same rebuilt
                            // message.
                            getView()!!.showItem(message)
                            getDataManager()!!.updateMessage(message)
                        }
                    }
                } else {
                    // Messages from support mean that everything sent before has been read
                    subscriptions.add(
                        executeOnMainObservable(
                            getDataManager()!!.loadSentMessages(userIdInt)
                        ).subscribe({ result: List<ChatMessage2?> ->
                            for (chat in result) {
                                if (chat != null) {
                                    val chatMessage2 =
                                        ChatMessageFactory.create(
                                            chat,
                                            MessageStatus.READ.code,
                                            chat.message,
                                            chat.id,
                                            chat.fileDownloaded,
                                            chat.cardId,
                                        )
                                    getDataManager()!!.updateMessage(chatMessage2)
                                    getView()!!.showItem(chatMessage2)
                                }
                            }
                        }) { obj: Throwable -> obj.printStackTrace() })
                    // Inserted right away. It does not wait for the READ updates above, which run
                    // through the subscription.
                    val chat = ChatMapper.fromSocketChat(chatModel, userIdInt)
                    getDataManager()!!.insertChatMessage(chat)
                    getView()!!.showChatUpdate(ChatMapper.toUpdateModel(chat))
                }

                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmName("getPaginationValue") // the property pagination has the plain getter
    fun getPagination(): Pagination {
        return pagination
    }

    /**
     * Records pageCount, turns on loading and scrolls to the bottom. An empty history on the first
     * load sends the greeting instead of syncing. Otherwise each received message is inserted or
     * updated locally, and the view re-observes the table 1000 ms after success, or at once after
     * an error.
     */
    override fun onHistory(chatMessages: SocketChatHistory) {
        val messages = chatMessages.messages
        pageCount = chatMessages.pageCount
        loadingState.value = true
        getView()!!.scrollToBottom()
        // Both conditions must hold. An empty page after earlier loads falls through to the sync
        // branch with nothing to sync.
        if (messages.isEmpty() && historyLoadedCount == 0) {
            sendSupportMessage(getView()!!.getStatusText(R.string.support_greeting_message))
            loadingState.value = false
        } else {
            // Runs on a plain thread that is not joined with the sync below.
            Thread { getDataManager()!!.deleteMessages(userIdInt) }.start()
            subscriptions.add(
                executeOnMainSingle(
                    Flowable.fromArray(messages)
                        .map { list: ArrayList<ChatMessageResponse> ->
                            // Sync the local chat table with the history received from the socket
                            for (response in list) {
                                Logger.d("Socket", "ChatHistory : $response")
                                // The socket message's local id. -1 means it has none.
                                val localId =
                                    response.getLocalId()
                                // Looks up by server id first, using "-12" when the id is null,
                                // and then by local id only when one exists.
                                var messageInDatabase =
                                    getDataManager()!!.findMessageByServerId(
                                        response.id ?: "-12"
                                    )
                                if (messageInDatabase == null && localId != -1L) messageInDatabase =
                                    getDataManager()!!.getMessageById(localId)
                                if (messageInDatabase == null) {
                                    getDataManager()!!.insertMessageAsync(
                                        ChatMessage2(
                                            0L,
                                            response.id ?: "-1",
                                            userIdInt,
                                            response.message?.replace(
                                                "Alphamed",
                                                "Betamed"
                                            ) ?: "",
                                            response.type ?: "message",
                                            response.isSentByUser,
                                            toMessageStatus(response.status).status,
                                            response.dateSent ?: "",
                                            "text/*",
                                            true,
                                            response.getFileName(),
                                        )
                                    ) { insertedId: Long ->
                                        Logger.d(
                                            "Socket",
                                            "Insert message:" + response.toString() + " result:" + insertedId
                                        )
                                    }
                                    continue
                                }
                                // Rows whose text, status, server id and card id already match the
                                // response are left alone.
                                if ((messageInDatabase.message == response.message) && (messageInDatabase.status == response.status) && ((messageInDatabase.id == response.id) && (messageInDatabase.cardId == response.appointmentId))) continue
                                // Keeps the existing card id when the response has no appointment
                                // id.
                                val message =
                                    ChatMessageFactory.create(
                                        messageInDatabase,
                                        toMessageStatus(response.status).ordinal,
                                        response.message ?: "",
                                        response.id ?: "-1",
                                        true,
                                        response.appointmentId ?: messageInDatabase.cardId,
                                    )
                                Logger.d(
                                    "Socket",
                                    "Updating table :\n$messageInDatabase\n$message"
                                )
                                getDataManager()!!.updateMessage(message)
                            }
                        }
                ).subscribe({ _: Unit ->
                    Handler(Looper.getMainLooper())
                        .postDelayed({ getView()?.observeItems(getDataManager()!!.observeMessages(userIdInt)) }, 1000L)
                }) { e: Throwable ->
                    getView()!!.observeItems(getDataManager()!!.observeMessages(userIdInt))
                    e.printStackTrace()
                })
        }
    }

    /**
     * Reads personal doctors on a background thread and posts the finished list to the main
     * thread. Null entries are skipped, but their index still counts, so ids are 0, -1, -2 and so
     * on, with gaps where nulls were. Each item gets a fixed start string, the CHAT type and the
     * "personal" marker.
     */
    fun getDoctorList(doctor: (ArrayList<ChatItem>) -> Unit) {
        Thread {
            val doctorList = ArrayList<ChatItem>()
            for (item in getDataManager()!!.getPersonalDoctors().withIndex()) {
                val entity: DoctorEntity2 = item.value ?: continue
                doctorList.add(
                    ChatItem(
                        -item.index,
                        entity.id,
                        entity.name,
                        entity.specialty,
                        "2021-05-05T08:30:00+00:00",
                        ChatType.CHAT.ordinal,
                        entity.photo,
                        "personal",
                        "",
                        false,
                        entity.attendedPatients,
                        null,
                        null,
                        entity.specialtyId,
                    )
                )
            }
            Handler(Looper.getMainLooper())
                .post { doctor(doctorList) }
        }.start()
    }

    fun getLoadingState(): MutableLiveData<Boolean> {
        return loadingState
    }

    /**
     * toInt keeps only the low 32 bits of the Long id, so ids outside the Int range wrap.
     */
    val userIdInt: Int
        get() = getDataManager()!!.getUserId().toInt()

    fun getConsultationStatus(): MutableLiveData<FCMConsultationStatus> {
        return consultationStatus
    }

    fun getHistoryLoadedCount(): Int {
        return historyLoadedCount
    }

    fun getProcessing(): MutableLiveData<Boolean> {
        return processing
    }

    /**
     * Sets loading, then requests the page directly only when the socket is both connected and
     * authorized. Otherwise it subscribes if disconnected, and if unauthorized it defers the
     * request and authenticates, leaving onReset to ask for offset 0 and limit 20.
     */
    fun loadChatHistoryPage(offset: Int, limit: Int) {
        loadingState.value = true
        if (socketManager!!.isConnected && isAuthorized) socketManager!!.requestOperatorHistory(
            offset,
            limit
        ) else {
            if (!socketManager!!.isConnected) socketManager!!.subscribe(
                this::class.java.name
            )
            if (!isAuthorized) {
                historyPending = true
                connectSocket()
            }
        }
    }

    fun setLoading(visible: Boolean) {
        getView()!!.setInputEnabled(visible)
    }

    fun markMessageRead(messageId: String, messageRecipientType: MessageRecipientType) {
        socketManager!!.markRead(messageId, messageRecipientType)
    }

    /**
     * Unlike reconnectSocket, this keeps isAuthorized as it is.
     */
    fun onDisconnected() {
        getDataManager()!!.setRefreshing(true)
        socketManager!!.leaveChatRoom()
        socketManager!!.reconnect()
    }

    /**
     * Builds an outgoing row whose text is the file's absolute path and whose server id is "0".
     * The file starts as not downloaded, and the status is 0 when connected, otherwise the ERROR
     * code.
     */
    fun createAttachmentMessage(
        mimeType: String,
        fileName: String,
        absPath: String
    ): ChatMessage2 {
        // The type comes from the mime prefix: "video/mp4" gives VIDEO, "image/jpg" gives IMAGE,
        // "audio/..." gives VOICE, and anything else, including "", gives FILE.
        val type =
            if (mimeType.startsWith("video")) ChatMessageType.VIDEO.type else if (mimeType.startsWith(
                    "image"
                )
            ) ChatMessageType.IMAGE.type else if (mimeType.startsWith("audio")) ChatMessageType.VOICE.type else ChatMessageType.FILE.type
        return ChatMessage2(
            0L,
            "0",
            userIdInt,
            absPath,
            type,
            true,
            if (socketManager!!.isConnected) 0 else MessageStatus.ERROR.code,
            currentFullTimestamp(),
            mimeType,
            false,
            fileName
        )
    }

    /**
     * Stores and shows a local row for the file first. Only if the socket is connected at that
     * moment does it upload the file, and then it sends the returned link over the socket against
     * the row's local id.
     */
    fun sendAttachment(file: File, mimeType: String?) {
        val path = file.path
        // A file name without a dot gives an empty extension. The extension keeps the dot, so "clip.mp4" gives ".mp4".
        val extension = if (file.name.contains(".")) file.name.substring(file.name.lastIndexOf(".")) else ""
        var mime = mimeType
        // A guess is made only when no mime type is given, and only for these three exact
        // lowercase extensions. ".JPG" or ".png" leaves mime null.
        if (mimeType == null) mime = when (extension) {
            ".mp4" -> "video/mp4"
            ".pdf" -> "application/pdf"
            ".jpg" -> "image/jpg"
            else -> null
        }
        Logger.d("Attachment", "Attachment mime: $mime, type : $extension")
        // The upload field is "file", and the file name is the current millis plus the extension,
        // for example "<millis>.pdf". A null mime leaves the body without a content type.
        val part = MultipartBody.Part.createFormData(
            "file",
            System.currentTimeMillis().toString() + extension,
            file.asRequestBody(mime?.toMediaTypeOrNull())
        )
        // An immutable copy of mime for the callbacks below, since mime is a var.
        val finalMime = mime
        getDataManager()!!.insertMessageAsync(
            createAttachmentMessage(
                finalMime ?: "",
                file.name,
                file.absolutePath
            )
        ) { newConsultationId: Long ->
            AppointmentsLoader.observeOnce(
                getDataManager()!!.observeMessage(newConsultationId)
            ) { result: ChatMessage2? ->
                if (result != null) {
                    getView()!!.showChat(ChatMapper.toChatModel(result))
                    // With no connection, nothing is uploaded and the row keeps the status it was
                    // created with.
                    if (socketManager!!.isConnected) {
                        executeCall(
                            ApiCall(
                                getDataManager()!!.sendSupportAttachment(userIdInt, part), getView()!!
                            )
                        ) { response: Response<EntityResponse<AttachmentResponse>> ->
                            val fileLink = response.body()?.data?.file
                            // The link goes out only on a successful response with a non-empty
                            // file URL. Otherwise nothing more happens.
                            if (isSuccessful(response) && !fileLink.isNullOrEmpty()) socketManager!!.sendFile(
                                fileLink,
                                result.localId,
                                finalMime ?: "",
                                file.name,
                                MessageRecipientType.SUPPORT
                            )
                        }
                    }
                }
            }
        }
    }

    fun sendTextMessage() {
        // Null or empty text sends nothing. Whitespace-only text is still sent.
        if (!(messageText.value.isNullOrEmpty() ?: return)) {
            val message = messageText.value!!
            val chatMessage: ChatMessage2
            // With no connection the row is stored with the ERROR status, but the socket send
            // below is still attempted once the insert completes.
            if (socketManager!!.isConnected) chatMessage = createChatMessage(
                message
            ) else chatMessage = createChatMessage(
                message,
                status = MessageStatus.ERROR.code
            )
            getDataManager()!!.insertMessageAsync(chatMessage) { newConsultationId: Long ->
                AppointmentsLoader.observeOnce(
                    getDataManager()!!.observeMessage(newConsultationId)
                ) { result: ChatMessage2? ->
                    if (result != null) {
                        getView()!!.showChat(ChatMapper.toChatModel(result))
                        Logger.d("Socket", "287 socketManager.sendMessage(): $message")
                        socketManager!!.sendMedia(
                            message,
                            result.localId,
                            messageType = MessageRecipientType.SUPPORT
                        )
                    }
                }
            }
            // Cleared right away, before the async insert finishes. The text was already captured
            // in message.
            messageText.value = ""
        }
    }

    fun setPresence(isPresent: Boolean) {
        getDataManager()!!.setRefreshing(isPresent)
    }

    fun setHistoryLoadedCount(historyLoadedCount: Int) {
        this.historyLoadedCount = historyLoadedCount
    }

    fun loadImage(url: String, view: View) {
        getView()!!.showPopup(url, view)
    }

    fun startProcessing() {
        processing.value = true
    }

    /**
     * Defaults give an outgoing text row with status 0. A greeting gets the server id "greeting"
     * instead of "0", which lets it be told apart from plain outgoing rows.
     */
    fun createChatMessage(
        chatMessage: String,
        outgoing: Boolean = true,
        status: Int = 0,
        greeting: Boolean = false
    ): ChatMessage2 {
        return ChatMessage2(
            0L,
            if (greeting) "greeting" else "0",
            userIdInt,
            chatMessage,
            ChatMessageType.MESSAGE.type,
            outgoing,
            status,
            currentFullTimestamp(),
            "text/*",
            false,
            null
        )
    }

    companion object {
        /**
         * Used only when the system property named by SUPPORT_URL_PROPERTY is not set.
         */
        private const val socketServerUrl = "https://socket-host.example:8085"
    }
}

/**
 * Code that names ChatPreviewFragmentViewModel gets this same class.
 */
typealias ChatPreviewFragmentViewModel = SupportChatViewModel
