// Stands in for the chat servers (signals.chat.example:8085, socket-host.example:8085): a Socket.IO server on localhost (netty-socketio).
package stubs.socket;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import stubs.api.HomeEndpoints;

/**
 * The chat server the app's ChatSocketClient talks to. A client sends "auth" with a token: a patient's
 * access token of the API stand-in (checked through the given function, as the support chat sends it), the push
 * token that a patient's device registered with an API stand-in in this JVM (POST api/devices; the doctor's chat
 * sends it), or a staff token made by
 * {@link #staffToken} for the doctor's or operator's side (a second Socket.IO client, as tests connect).
 * It then joins a room: "joinAppointmentRoom" {appointmentId}, "joinRoom" {userId} (the patient's room
 * with the operator), "joinAttendingDoctorRoom" {cardId, doctorId}; everyone in the room hears
 * "onJoin...Room" {userId} of who joined. A patient is in its room with the operator from "auth" on, and its
 * messages and read marks with messageType "patientToOperator" go there whatever room it joined. Messages ("message", the ChatMessage JSON) get an "_id", status 1
 * (sent) and isSentByUser (true when a patient sent it, but for the
 * "chatBot" lines that the patient's app posts for the doctor's side and the support chat's lines that the app sends
 * as not its own, its greeting: those are the staff's), are kept as the room's history and go to the
 * whole room as "onMessage". "getHistory..." {skip, limit} answers "onGetHistory..." {messages,
 * current_page, page_count} (oldest first); "readMessagesList" {idsList} marks the others' messages read
 * (status 2) and tells the room "isReadMessageIds" {idsList}; "callMessage" {appointmentId, message} goes
 * as "onCallMessage" (the message) to the others in that appointment's room, which the sender joins.
 * The doctor, in an appointment's room, moves the consultation on as the back office would: "appointmentStatus"
 * {appointmentId, status (new, start, in_process, closed, done), results (on closing)} is recorded by the given
 * {@link Consultations}, and closing it tells the room with a "finished" message (the conclusion as its text).
 */
public final class SocketServer {

    private static final ObjectMapper JSON = new ObjectMapper();

    /** Who a connected client is, once authenticated, and the room it is in. */
    private record Peer(String role, int userId, String room) {
        Peer inRoom(String room) {
            return new Peer(role, userId, room);
        }
    }

    private final SocketIOServer io;
    private final int port;
    private final Function<String, Integer> patients;
    private final Consultations consultations;
    private final Map<String, Peer> staff = new HashMap<>();
    private final Map<String, List<ObjectNode>> history = new HashMap<>();
    private int lastId;

    /** Where the back office records a consultation's status and results; throws to refuse the change. */
    public interface Consultations {
        void update(int appointmentId, String status, String resultsJson) throws Exception;
    }

    private SocketServer(int port, Function<String, Integer> patients, Consultations consultations) {
        this.port = port;
        this.patients = patients;
        this.consultations = consultations;
        Configuration config = new Configuration();
        config.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        config.setPort(port);
        io = new SocketIOServer(config);
        on("auth", this::auth);
        on("joinAppointmentRoom", (client, peer, data) -> join(client, peer, "appointment:" + data.path("appointmentId").asInt(), "onJoinAppointmentRoom"));
        on("joinRoom", (client, peer, data) -> {
            int userId = data.path("userId").asInt();
            if (peer.role.equals("patient") && userId != peer.userId) throw new IllegalArgumentException("Not your room");
            join(client, peer, "operator:" + userId, "onJoinRoom");
        });
        on("joinAttendingDoctorRoom", (client, peer, data) -> {
            int doctorId = data.path("doctorId").asInt();
            if (peer.role.equals("doctor") && doctorId != peer.userId) throw new IllegalArgumentException("Not your room");
            join(client, peer, "attending:" + data.path("cardId").asInt() + ":" + doctorId, "onJoinAttendingDoctorRoom");
        });
        on("chatRoomLeave", (client, peer, data) -> {
            if (peer.room != null) client.leaveRoom(peer.room);
            client.set("peer", peer.inRoom(null));
            client.sendEvent("onChatRoomLeave", JSON.createObjectNode());
        });
        on("getHistoryAppointment", (client, peer, data) -> sendHistory(client, "appointment:" + data.path("appointmentId").asInt(), data, "onGetHistoryAppointment"));
        on("getHistoryWithAttendingDoctor", (client, peer, data) -> sendHistory(client, "attending:" + data.path("cardId").asInt() + ":" + data.path("doctorId").asInt(), data, "onGetHistoryWithAttendingDoctor"));
        on("getHistoryWithOperator", (client, peer, data) -> sendHistory(client, peer.role.equals("patient") ? "operator:" + peer.userId : peer.room, data, "onGetHistoryWithOperator"));
        on("message", this::message);
        on("readMessagesList", this::read);
        on("callMessage", (client, peer, data) -> {
            // The patient's call client joins the appointment's call by signalling in it.
            String room = "appointment:" + data.path("appointmentId").asText();
            client.joinRoom(room);
            io.getRoomOperations(room).sendEvent("onCallMessage", client, data.path("message"));
        });
        on("appointmentStatus", (client, peer, data) -> {
            int id = data.path("appointmentId").asInt();
            if (!peer.role.equals("doctor") || !("appointment:" + id).equals(peer.room)) {
                throw new IllegalArgumentException("Only the consultation's doctor, in its room, moves it on");
            }
            if (consultations == null) throw new IllegalStateException("No back office to record it");
            String status = data.path("status").asText();
            consultations.update(id, status, data.hasNonNull("results") ? data.get("results").toString() : null);
            if (status.equals("closed") || status.equals("done")) {
                message(client, peer, JSON.createObjectNode().put("type", "finished").put("message", data.path("results").path("conclusionText").asText(status)));
            }
        });
        io.start();
        log("Socket.IO stand-in listening on " + url());
    }

    /** Starts a server on a free localhost port; patients' tokens are checked by {@code patients} (token to user id, null when unknown). */
    public static SocketServer start(Function<String, Integer> patients) throws IOException {
        return start(patients, null);
    }

    /** As {@link #start(Function)}, with the back office that records consultations' statuses. */
    public static SocketServer start(Function<String, Integer> patients, Consultations consultations) throws IOException {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        return new SocketServer(port, patients, consultations);
    }

    /**
     * Arguments: port, the API stand-in's base URL (patients' tokens are checked with its GET api/patients). Apart
     * from the API stand-in no back office records consultations' statuses, so the doctor's changes are refused.
     */
    public static void main(String[] args) {
        String api = args.length > 1 ? args[1] : "http://127.0.0.1:8080/";
        new SocketServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085, token -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(api + "api/patients").openConnection();
                c.setRequestProperty("Authorization", "Bearer " + token);
                if (c.getResponseCode() != 200) return null;
                return JSON.readTree(c.getInputStream()).path("entity").path("userId").asInt();
            } catch (IOException e) {
                return null;
            }
        }, null);
    }

    /** The URL for the app's chat settings. */
    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        io.stop();
    }

    /** A token for a doctor's (role "doctor", id the doctor's) or the operator's (role "operator") client. */
    public synchronized String staffToken(String role, int id) {
        String token = role + "-" + id + "-" + Long.toHexString(System.nanoTime());
        staff.put(token, new Peer(role, id, null));
        return token;
    }

    /** The messages kept for a room, e.g. "appointment:7", "operator:1", "attending:3:5". */
    public synchronized List<JsonNode> history(String room) {
        return new ArrayList<>(history.getOrDefault(room, List.of()));
    }

    private interface Handler {
        void handle(SocketIOClient client, Peer peer, JsonNode data) throws Exception;
    }

    /** The app sends its payloads as JSON text, a test client may send objects: both are read as JSON. */
    private void on(String event, Handler handler) {
        io.addEventListener(event, Object.class, (client, data, ack) -> {
            synchronized (this) {
                try {
                    JsonNode json = data instanceof String s ? JSON.readTree(s) : data == null ? JSON.createObjectNode() : JSON.valueToTree(data);
                    Peer peer = client.get("peer");
                    if (peer == null && !event.equals("auth")) throw new IllegalStateException("Unauthenticated");
                    log(event + " " + json);
                    handler.handle(client, peer, json);
                } catch (Exception e) {
                    ObjectNode error = JSON.createObjectNode().put("event", event).put("message", String.valueOf(e.getMessage()));
                    client.sendEvent("onError", error);
                }
            }
        });
    }

    private void auth(SocketIOClient client, Peer ignored, JsonNode data) {
        String token = data.path("token").asText();
        Peer peer = staff.get(token);
        if (peer == null) {
            Integer userId = patients.apply(token);
            if (userId == null) userId = HomeEndpoints.patientByDevice(token);
            if (userId == null) throw new IllegalArgumentException("Unauthenticated");
            peer = new Peer("patient", userId, null);
        }
        client.set("peer", peer);
        if (peer.role.equals("patient")) client.joinRoom("operator:" + peer.userId);
        client.sendEvent("onAuth", JSON.createObjectNode().put("userId", peer.userId).put("role", peer.role));
    }

    private void join(SocketIOClient client, Peer peer, String room, String reply) {
        if (peer.room != null) client.leaveRoom(peer.room);
        client.joinRoom(room);
        client.set("peer", peer.inRoom(room));
        io.getRoomOperations(room).sendEvent(reply, JSON.createObjectNode().put("userId", peer.userId));
    }

    private void sendHistory(SocketIOClient client, String room, JsonNode data, String reply) {
        List<ObjectNode> all = history.getOrDefault(room, List.of());
        int limit = Math.max(1, data.path("limit").asInt(20));
        int skip = Math.max(0, data.path("skip").asInt(0));
        ArrayNode messages = JSON.createArrayNode();
        for (int i = Math.max(0, all.size() - skip - limit); i < Math.max(0, all.size() - skip); i++) messages.add(all.get(i));
        client.sendEvent(reply, JSON.createObjectNode().<ObjectNode>set("messages", messages)
            .put("current_page", skip / limit + 1).put("page_count", (all.size() + limit - 1) / limit));
    }

    /** The room a message or read mark is for: a patient's to the operator goes to its operator room, the rest to the joined room. */
    private static String room(Peer peer, JsonNode data) {
        if (peer.role.equals("patient") && data.path("messageType").asText().equals("patientToOperator")) return "operator:" + peer.userId;
        if (peer.room == null) throw new IllegalStateException("Join a room first");
        return peer.room;
    }

    private void message(SocketIOClient client, Peer peer, JsonNode data) {
        String room = room(peer, data);
        ObjectNode message = ((ObjectNode) data).deepCopy();
        if (message.path("type").asText("message").equals("message") && message.path("message").asText("").isBlank()) {
            throw new IllegalArgumentException("Empty message");
        }
        message.put("_id", String.valueOf(++lastId));
        message.put("status", 1);
        message.put("isSentByUser", peer.role.equals("patient") && !message.path("type").asText().equals("chatBot")
            && (!room.startsWith("operator:") || message.path("isSentByUser").asBoolean(true)));
        if (!message.hasNonNull("dateSent")) message.put("dateSent", OffsetDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")));
        if (room.startsWith("appointment:")) message.put("appointmentId", Integer.parseInt(room.substring(12)));
        history.computeIfAbsent(room, k -> new ArrayList<>()).add(message);
        io.getRoomOperations(room).sendEvent("onMessage", message);
    }

    private void read(SocketIOClient client, Peer peer, JsonNode data) {
        String room = room(peer, data);
        boolean patient = peer.role.equals("patient");
        ArrayNode ids = JSON.createArrayNode();
        for (JsonNode id : data.path("idsList")) {
            for (ObjectNode message : history.getOrDefault(room, List.of())) {
                if (message.path("_id").asText().equals(id.asText()) && message.path("isSentByUser").asBoolean() != patient) {
                    message.put("status", 2);
                    ids.add(id.asText());
                }
            }
        }
        io.getRoomOperations(room).sendEvent("isReadMessageIds", JSON.createObjectNode().<ObjectNode>set("idsList", ids));
    }

    private static void log(String line) {
        System.out.println("[socket-stand-in] " + line);
    }
}
