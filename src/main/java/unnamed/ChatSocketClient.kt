/*
 * Keeps one Socket.IO connection that sends chat requests as Gson-built JSON strings and passes
 * server events on to SocketListener subscribers registered by name. connect() must run first: it
 * creates the socket on the websocket transport, attaches the connection-state handlers and the
 * SocketEventListeners handlers, and then opens it. Most emit methods check isSocketConnected()
 * and drop the request without a word when the socket is down. The listeners map and
 * connectionState form the shared state: subscribe/unsubscribe write the map, and the socket
 * callbacks read it and update the state.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import com.pelsaza.websocket.SocketHost
import com.pelsaza.websocket.SocketHost.ChatDoctorHistory
import com.pelsaza.websocket.SocketHost.ChatOperatorHistory
import com.pelsaza.websocket.SocketHost.ChatPersonalDoctorHistory
import com.pelsaza.websocket.SocketHost.JoinDoctor
import com.pelsaza.websocket.SocketHost.JoinOperator
import com.pelsaza.websocket.SocketHost.JoinPersonalDoctor
import com.pelsaza.websocket.SocketHost.MessageRecipientType
import com.pelsaza.websocket.SocketHost.ReadMessage
import com.pelsaza.websocket.SocketHost.SocketAuth
import com.pelsaza.websocket.pojo.Candidate
import com.pelsaza.websocket.pojo.ChatMessage
import com.pelsaza.websocket.pojo.ChatMessageType
import com.pelsaza.websocket.pojo.Custom
import com.pelsaza.websocket.pojo.SocketChatHistory
import io.socket.client.IO as SocketIO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import org.json.JSONException
import org.json.JSONObject

class ChatSocketClient(private val hosts: String) {
    /**
     * Appending this object's toString lets log lines from separate client instances be told
     * apart.
     */
    private val tag = "Socket:" + this;
    /**
     * Stays null until connect() runs, and every later use goes through ?., so calls made before
     * connect() do nothing.
     */
    private var socket: Socket? = null;
    /**
     * Keyed by subscriber name, so subscribing twice under one name replaces the earlier listener.
     * Unsubscribed entries keep a null value, which is why every loop reads the value with ?..
     */
    private var listeners: HashMap<String, SocketListener?> = hashMapOf();
    /**
     * Only the socket callbacks in connect() write this, so it keeps its last value until the next
     * connection event arrives.
     */
    var connectionState: SocketHost.ConnectionState = SocketHost.ConnectionState.DISCONNECTED;

    /**
     * Returns false when connect() has not yet created a socket.
     */
    fun isConnected(): Boolean {
        return socket?.connected() ?: false
    }

    /**
     * Reuses the same socket object, so the handlers registered in connect() stay attached; this
     * does nothing if connect() never ran.
     */
    fun refreshConnection() {
        socket?.disconnect()
        socket?.connect()

        // The state is read right after connect() is requested, so the logged value may not yet
        // reflect the new handshake.
        Log.i(tag, "State connected : ${isSocketConnected()} ")
    }

    // DOCTOR requests the appointment history, SUPPORT the operator history, PERSONAL_DOCTOR the attending doctor history with recipientId
    fun emitGetHistory(
        chatId: Int,
        chatPage: Int,
        amountOnPage: Int,
        type: MessageRecipientType,
        recipientId: Int?
    ) {
        if (isSocketConnected()) {
            // PERSONAL_DOCTOR requires a non-null recipientId, because the !! throws
            // NullPointerException otherwise. Nothing is emitted while disconnected.
            when (type) {
                MessageRecipientType.DOCTOR -> {
                    // Gson turns the request object into a JSON string, and that string rather
                    // than a JSONObject is what gets emitted.
                    val json = Gson().toJson(
                        ChatDoctorHistory(chatId, chatPage, amountOnPage),
                        ChatDoctorHistory::class.java
                    )
                    Log.i(tag, "Emit getHistoryAppointment: $json")
                    socket?.emit("getHistoryAppointment", json)
                }
                // Passes chatPage and amountOnPage as the two arguments of the operator request;
                // chatId and recipientId are not read on this branch.
                MessageRecipientType.SUPPORT -> emitGetHistoryWithOperator(chatPage, amountOnPage)
                else -> emitGetHistoryWithAttendingDoctor(
                    chatId,
                    chatPage,
                    amountOnPage,
                    recipientId!!
                )
            }
        }
    }


    /**
     * The server answers with onGetHistoryWithOperator, which operatorHistoryListener parses and
     * hands to subscribers through onHistory.
     */
    fun emitGetHistoryWithOperator(chatId: Int, amountOnPage: Int) {
        if (isSocketConnected()) {
            val json = Gson().toJson(ChatOperatorHistory(chatId, amountOnPage), ChatOperatorHistory::class.java)
            Log.i(tag, "Emit getHistoryWithOperator: $json")
            socket?.emit("getHistoryWithOperator", json)
        }
    }

    /**
     * The reply arrives as onGetHistoryWithAttendingDoctor, which shares
     * historyAppointmentListener with appointment history, so subscribers receive both kinds
     * through the same onHistory callback.
     */
    fun emitGetHistoryWithAttendingDoctor(
        doctorId: Int,
        chatId: Int,
        chatPage: Int,
        amountOnPage: Int
    ) {
        if (isSocketConnected()) {
            val json = Gson().toJson(
                ChatPersonalDoctorHistory(doctorId, chatId, chatPage, amountOnPage),
                ChatPersonalDoctorHistory::class.java
            )
            Log.i(tag, "Emit getHistoryWithAttendingDoctor: $json")
            socket?.emit("getHistoryWithAttendingDoctor", json)
        }
    }

    /**
     * SocketIO.socket parses hosts as a URI, so a malformed string throws here before any handler
     * is attached.
     */
    @Throws(URISyntaxException::class)
    fun connect() {
        val options = SocketIO.Options()
        // Limiting transports to websocket makes the client skip the HTTP long-polling stage.
        options.transports = arrayOf("websocket")

        // Each call creates a new socket and overwrites the field, and every emit method then
        // targets that new socket.
        socket = SocketIO.socket(hosts, options)
        // One handler set per connect(). Because SocketEventListeners is an inner class, its
        // handlers read this client's listeners map at the time each event fires.
        val eventListeners = SocketEventListeners()

        Log.i(tag, "Connecting to: " + hosts)

        // The !! cannot fail because the field was assigned two statements earlier.
        socket!!.let {
            // Each connection-state handler sets connectionState first and then reports the same
            // state to every subscriber whose value is non-null.
            it.on("connect", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    Log.i(tag, "connectToSignallingServer: connected,")
                    connectionState = SocketHost.ConnectionState.CONNECTED
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTED)
                    }
                }
            })

            // This handler only logs each transport argument and changes no state.
            it.on("transport", object : Emitter.Listener {
                override fun call(args: Array<Any?>) {
                    for (arg in args) {
                        Log.i(tag, "Transport : $arg")
                    }
                }
            })

            // connect_error, connect_timeout, reconnect_error, reconnect_failed and error all map
            // to CONNECTION_ERROR, so subscribers cannot tell these cases apart through
            // onConnectionStateChanged.
            it.on("connect_error", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTION_ERROR
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_CONNECT_ERROR : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTION_ERROR)
                    }
                }
            })

            it.on("connect_timeout", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTION_ERROR
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_CONNECT_TIMEOUT: $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTION_ERROR)
                    }
                }
            })

            it.on("reconnect_error", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTION_ERROR
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_RECONNECT_ERROR : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTION_ERROR)
                    }
                }
            })

            it.on("reconnect_failed", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTION_ERROR
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_RECONNECT_FAILED : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTION_ERROR)
                    }
                }
            })

            // This is the only handler that reports CONNECTING.
            it.on("connecting", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTING
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_CONNECTING : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTING)
                    }
                }
            })

            it.on("error", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.CONNECTION_ERROR
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_ERROR : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value?.onConnectionStateChanged(SocketHost.ConnectionState.CONNECTION_ERROR)
                    }
                }
            })

            // A disconnect does not call onConnectionStateChanged. It delivers a synthetic
            // ChatMessage with empty text and CALL_ANSWERED type through onNewMessage, the same
            // message busyListener sends.
            it.on("disconnect", object : Emitter.Listener {
                override fun call(args: Array<Any?>?) {
                    connectionState = SocketHost.ConnectionState.DISCONNECTED
                    args?.let {
                        for (arg in it) {
                            Log.w(tag, "EVENT_DISCONNECT : $arg")
                        }
                    }
                    for (listener in listeners) {
                        listener?.value
                            ?.onNewMessage(ChatMessage(null, null, "", ChatMessageType.CALL_ANSWERED.type, null, null, null, null))
                    }
                }
            })

            // Server events are mapped to shared handlers: the three join events all use
            // joinChatListener, and both the appointment and attending-doctor history replies use
            // historyAppointmentListener.
            it.on("onMessage", eventListeners.newMessageListener)
            it.on("onJoinRoom", eventListeners.joinChatListener)
            it.on("onJoinAppointmentRoom", eventListeners.joinChatListener)
            it.on("onJoinAttendingDoctorRoom", eventListeners.joinChatListener)
            it.on("onChatRoomLeave", eventListeners.leaveChatListener)
            it.on("onAuth", eventListeners.authListener)
            it.on("onPatientIsReadyToCall", eventListeners.readyListener)
            it.on("onCallMessage", eventListeners.callMessageListener)
            it.on("onDeleteMessage", eventListeners.deleteMessageListener)
            it.on("isReadMessageIds", eventListeners.messageReadListener)
            it.on("onJoinCall", eventListeners.joinCallListener)
            it.on("onLeaveCall", eventListeners.leaveCallListener)
            it.on("onBusy", eventListeners.busyListener)
            it.on("onGetHistoryAppointment", eventListeners.historyAppointmentListener)
            it.on("onGetHistoryWithAttendingDoctor", eventListeners.historyAppointmentListener)
            it.on("onGetHistoryWithOperator", eventListeners.operatorHistoryListener)
            it.on("onError", eventListeners.errorListener)
            it.on("onAlreadyAnsweredCall", eventListeners.alreadyAnsweredListener)

            // open() runs only after every handler is attached, so early events such as connect
            // reach their handlers.
            it.open()
        }
    }

    fun isSocketConnected(): Boolean {
        return socket?.connected() ?: false
    }

    /**
     * The server's onAuth reply makes authListener call onReset on each subscriber.
     */
    fun emitAuth(token: SocketAuth) {
        if (isSocketConnected()) {
            val json = Gson().toJson(token, SocketAuth::class.java)
            Log.i(tag, "Emit auth: $json")
            socket?.emit("auth", json)
        }
    }

    /**
     * Unlike most emitters, this one does not check isSocketConnected; the only guard is the
     * nullable socket.
     */
    fun emitJoinAppointmentRoom(appointmentId: Int) {
        val json = Gson().toJson(JoinDoctor(appointmentId), JoinDoctor::class.java)
        Log.i(tag, "Emit joinAppointmentRoom : $json")
        socket?.emit("joinAppointmentRoom", json)
    }

    // extraUserId is only read for PERSONAL_DOCTOR
    fun emitJoinRoom(chatId: Int, type: MessageRecipientType, extraUserId: Int?) {
        // Nothing is emitted while disconnected, and recipient types outside the three handled
        // ones fall into the empty else branch.
        if (isSocketConnected()) {
            when (type) {
                MessageRecipientType.DOCTOR -> emitJoinAppointmentRoom(chatId)
                MessageRecipientType.SUPPORT -> {
                    val json = Gson().toJson(JoinOperator(chatId), JoinOperator::class.java)
                    Log.i(tag, "Emit joinRoom : $json")
                    socket?.emit("joinRoom", json)
                }
                // extraUserId!! throws NullPointerException when this branch gets a null id.
                MessageRecipientType.PERSONAL_DOCTOR -> {
                    val json = Gson().toJson(
                        JoinPersonalDoctor(chatId, extraUserId!!),
                        JoinPersonalDoctor::class.java
                    )
                    Log.i(tag, "Emit joinAttendingDoctorRoom : $json")
                    socket?.emit("joinAttendingDoctorRoom", json)
                }
                else -> {}
            }

        }
    }

    /**
     * The event carries no payload; the server answers with onChatRoomLeave, which
     * leaveChatListener only logs.
     */
    fun emitChatRoomLeave() {
        if (isSocketConnected()) {
            Log.i(tag, "Emit : chatRoomLeave")
            socket?.emit("chatRoomLeave")
        }
    }

    /**
     * Wraps the single id in a one-element array and sends the type's recipient value. There is no
     * connection check here.
     */
    fun emitReadMessages(id: String, type: MessageRecipientType) {
        val json = Gson().toJson(
            ReadMessage(arrayOf(id), type.recipient),
            ReadMessage::class.java
        )
        Log.i(tag, "Emit readMessagesList : $json")
        socket?.emit("readMessagesList", json)
    }

    @Throws(JSONException::class)
    fun emitCallMessage(data: String) {
        if (isSocketConnected()) {
            Log.i(tag, "Emit callMessage : $data")
            // The string is emitted as-is, with no Gson step.
            socket?.emit("callMessage", data)
        }
    }

    @Throws(JSONException::class)
    fun emitOutgoingMessage(to: String, awaitingId: Long) {
        // The log runs before the connection check, so a message is logged even when it is not
        // sent.
        Log.i(tag, "Outgoing message : $to")
        if (isSocketConnected()) {
            // send() emits on Socket.IO's default message event rather than a named chat event.
            socket?.send(to)
        }
    }

    /**
     * Replaces any listener already stored under name; the count logged is the map size, including
     * entries that were cleared to null.
     */
    fun subscribe(name: String, listener: SocketListener) {
        listeners[name] = listener

        Log.w(tag, "Listener count subscribe: " + listeners.size + " Subscriber:" + name)
    }

    /**
     * Clears the entry by name alone; the listener argument is not compared with the stored one.
     */
    fun unsubscribe(name: String, listener: SocketListener) {
        // The key stays in the map with a null listener, so the count does not drop
        listeners[name] = null
        Log.w(tag, "Listener count unsubscribe: " + listeners.size + " Name:" + name)
    }

    /**
     * Holds the handlers for incoming server events. Each one reads args[0], turns it into a model
     * or primitive where needed, and passes it to the subscribers in the outer listeners map,
     * mostly through notifyListeners with a per-entry block.
     */
    inner class SocketEventListeners {
        /**
         * Shared by both history handlers, so each subscriber's onHistory receives appointment,
         * attending-doctor and operator history alike.
         */
        private fun notifyHistory(history: SocketChatHistory) {
            notifyListeners(listeners) {
                it.value?.onHistory(history)
            }
        }

        /**
         * The auth reply's content is only logged; each subscriber just gets onReset.
         */
        val authListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "onAuth: " + args[0])

                notifyListeners(listeners) {
                    it.value?.onReset()
                }
            }
        }

        /**
         * The patient-ready event is only logged and is not forwarded.
         */
        val readyListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "ready: " + args[0])
            }
        }

        /**
         * Call signalling goes through the same parseMessage as chat text, so offer, answer and
         * candidate fields reach subscribers through onNewMessage.
         */
        val callMessageListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                try {
                    // toString(3) pretty-prints with three-space indents for the log only.
                    val json = args[0] as JSONObject?
                    Log.i("Socket", "onCallMessage : " + json?.toString(3))
                    parseMessage(json)
                } catch (e: JSONException) {
                    // A JSONException from parseMessage is printed here, and no subscriber is
                    // notified for that payload.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Delete events are only logged; subscribers are not told.
         */
        val deleteMessageListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "deleteMessage: " + args[0])
            }
        }

        val messageReadListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                // idsList is read only when the payload is a JSONObject that has the key;
                // otherwise nothing is posted and the event is only logged.
                val json = args[0] as JSONObject?
                val idsList = if (json != null && json.has("idsList")) json.getJSONArray("idsList") else null

                if (idsList != null) {
                    // Each id goes to each subscriber as its own main-thread post with a 500 ms
                    // delay. For example, two subscribers and three ids queue six callbacks that
                    // all fire after the same delay. Entries with a null value still queue posts,
                    // but those posts do nothing.
                    for (listener in listeners) {
                        for (i in 0 until idsList.length()) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                listener?.value?.onRawMessage(idsList.get(i).toString())
                            }, 500)
                        }
                    }
                }

                Log.i("Socket", "messageRead: " + args[0])
            }
        }

        /**
         * Join-call and leave-call events are only logged.
         */
        val joinCallListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "joinCall: " + args[0])
            }
        }

        val leaveCallListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "leaveCall: " + args[0])
            }
        }

        /**
         * The reply to emitChatRoomLeave is only logged.
         */
        val leaveChatListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "leaveChat: " + args[0])
            }
        }

        /**
         * After logging every argument, busy sends subscribers the same empty CALL_ANSWERED
         * message that a disconnect produces.
         */
        val busyListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "busy: " + args[0])
                args?.let {
                    for (arg in args) {
                        Log.w(tag, "onBusy" + arg.toString())
                    }
                }

                notifyListeners(listeners) {
                    it.value
                        ?.onNewMessage(ChatMessage(null, null, "", ChatMessageType.CALL_ANSWERED.type, null, null, null, null))
                }
            }
        }

        val joinChatListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "onJoinChat: " + args[0] + " : ")
                // userId falls back to 0 when the payload is null or lacks the key. For example,
                // {"userId":42} gives onJoinChat(42), and {} gives onJoinChat(0).
                val json = args[0] as JSONObject?
                val attendingDoctorId = if (json != null && json.has("userId")) json.getInt("userId") else 0
                notifyListeners(listeners) {
                    it.value?.onJoinChat(attendingDoctorId)
                }
            }
        }

        val historyAppointmentListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.i("Socket", "onGetHistoryAppointment: " + args[0] + " : ")

                // args[0].toString() supplies the JSON text that Gson maps onto SocketChatHistory.
                val json = Gson().fromJson(args[0].toString(), SocketChatHistory::class.java)
                notifyHistory(json)
            }
        }

        val operatorHistoryListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                // The payload is parsed twice: once by Gson for the history model, and once as a
                // JSONObject only to pretty-print it with two-space indents in the log.
                val json = Gson().fromJson(args[0].toString(), SocketChatHistory::class.java)
                Log.i(
                    "Socket",
                    this@ChatSocketClient.toString() + " operatorHistory: " + JSONObject(args[0].toString()).toString(2)
                )
                notifyHistory(json)
            }
        }

        /**
         * Server errors are logged at error level only, and connectionState is not changed.
         */
        val errorListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                Log.e("Socket", "onError: " + args[0] + " : ")
            }
        }

        /**
         * Sends the fixed string "+-0" to each subscriber through onRawMessage, the same callback
         * that carries read-message ids.
         */
        val alreadyAnsweredListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>?) {
                Log.e("Socket", "onAlreadyAnsweredCall")
                for (listener in listeners) {
                    listener?.value?.onRawMessage("+-0")
                }
            }
        }

        /**
         * Ordinary chat messages take the same parseMessage path as call signalling.
         */
        val newMessageListener: Emitter.Listener = object : Emitter.Listener {
            override fun call(args: Array<Any?>) {
                try {
                    val json = args[0] as JSONObject?
                    Log.i("Socket", "New Message " + json?.toString(3))
                    parseMessage(json)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Each field is taken only when its key is present and is otherwise null, except message,
         * which defaults to an empty string. Each candidate field sits in its own try, so a
         * missing candidate object gives Candidate(null, null, null) instead of an exception. For
         * example, {"_id":"a1","message":"hi"} yields id a1, text hi, all other fields null and an
         * all-null Candidate. Values of the wrong type still throw JSONException from getBoolean,
         * getInt and the other getters, and the calling handler catches it.
         */
        private fun parseMessage(json: JSONObject?) {
            val chatMessage = if (json != null) {
                ChatMessage(
                    if (json!!.has("_id")) json!!.getString("_id") else null,
                    if (json!!.has("isSentByUser")) json.getBoolean("isSentByUser") else null,
                    if (json.has("message")) json.getString("message") else "",
                    if (json.has("type")) json.getString("type") else null,
                    if (json.has("status")) json.getInt("status") else null,
                    if (json.has("dateSent")) json.getString("dateSent") else null,
                    if (json.has("customParameters")) Gson().fromJson(json.getJSONObject("customParameters").toString(), Custom::class.java) else null,
                    if (json.has("offer")) json.getString("offer") else null,
                    if (json.has("answer")) json.getString("answer") else null,
                    Candidate(
                        try { json.getJSONObject("candidate").getString("sdpMid") } catch (ex: Exception) { null },
                        try { json.getJSONObject("candidate").getInt("sdpMLineIndex") } catch (ex: Exception) { null },
                        try { json.getJSONObject("candidate").getString("candidate") } catch (ex: Exception) { null })
                )
            }else {
                // A null payload still reaches subscribers as an empty placeholder message, built
                // with the shorter constructor call.
                ChatMessage(null, null, "", null, null, null, null)
            }

            // The message is built once and passed as the same object to every subscriber.
            notifyListeners(listeners) {
                it.value
                    ?.onNewMessage(chatMessage)
            }
        }
    }
}
