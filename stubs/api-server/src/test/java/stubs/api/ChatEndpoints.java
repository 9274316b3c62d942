// Stands in for the clinic's HTTP API: the chats' side (pre-consultation questions and answers, attachments, ratings) over the data file chat.json.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Questions come from chat.json ("anamnesis": appointment id to questions); the answers, skipped
 * question flows, uploaded files and ratings are kept in memory, for tests to read.
 */
public final class ChatEndpoints implements Endpoints {

    /** One stored upload: where it was sent (the chat room, support user or personal-doctor card) and the file. */
    public record Upload(String chat, String fileName, String contentType, byte[] bytes) {
    }

    private static final Pattern PART = Pattern.compile("filename=\"([^\"]*)\"(?:\\r\\n[^\\r\\n]*)*?\\r\\nContent-Type: ([^\\r\\n]+)\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n");
    private static final Map<ApiServer, ChatEndpoints> BY_SERVER = new HashMap<>();

    private final JsonObject data;
    private final Map<Integer, JsonObject> answers = new HashMap<>();
    private final List<Integer> skipped = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<Integer, JsonObject> ratings = new HashMap<>();

    public ChatEndpoints() {
        try (InputStream in = ChatEndpoints.class.getResourceAsStream("/stubs/api/chat.json")) {
            data = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The chat endpoints of a running server. */
    public static synchronized ChatEndpoints of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    public synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    public synchronized JsonObject rating(int appointmentId) {
        return ratings.get(appointmentId);
    }

    public synchronized JsonObject answers(int appointmentId) {
        return answers.get(appointmentId);
    }

    @Override
    public void register(ApiServer server) {
        synchronized (ChatEndpoints.class) {
            BY_SERVER.put(server, this);
        }
        // -> Response<ChatQuestions>: the questions asked before the consultation, none once skipped.
        server.route("GET", "api/consultations/{id}/anamnesis/all", request -> {
            request.patient();
            int id = request.intParam("id");
            JsonArray questions = new JsonArray();
            synchronized (this) {
                JsonElement list = data.has("anamnesis") ? data.getAsJsonObject("anamnesis").get(String.valueOf(id)) : null;
                if (list != null && !skipped.contains(id)) questions = list.getAsJsonArray().deepCopy();
            }
            return Envelope.page(request, questions);
        });
        // AnamnesisAnswerList {"anamnesis": {question id: answer}}: each answer is added to the consultation's.
        server.route("POST", "api/consultations/{id}/anamnesis", request -> {
            request.patient();
            JsonObject body = request.json().getAsJsonObject("anamnesis");
            if (body == null) throw new ApiServer.ApiError(422, "No answers.");
            synchronized (this) {
                JsonObject all = answers.computeIfAbsent(request.intParam("id"), k -> new JsonObject());
                for (Map.Entry<String, JsonElement> e : body.entrySet()) all.add(e.getKey(), e.getValue());
            }
            return Envelope.message("The answers are saved.");
        });
        server.route("POST", "api/appointments/{id}/anamnesis/disable", request -> {
            request.patient();
            synchronized (this) {
                skipped.add(request.intParam("id"));
            }
            return Envelope.message("The questions are skipped.");
        });
        // RateConsultation: {"appointment": {"review", "rating" 1..5}}.
        server.route("POST", "api/appointments/{id}/feedback", request -> {
            request.patient();
            JsonObject rate = request.json().getAsJsonObject("appointment");
            int rating = rate == null || !rate.has("rating") ? 0 : rate.get("rating").getAsInt();
            if (rating < 1 || rating > 5) throw new ApiServer.ApiError(422, "The rating must be from 1 to 5.");
            synchronized (this) {
                ratings.put(request.intParam("id"), rate);
            }
            return Envelope.message("Thank you for the feedback.");
        });
        server.route("POST", "api/chats/{roomId}/upload", request -> upload(request, "chat:" + request.param("roomId")));
        server.route("POST", "api/support/{userId}/upload", request -> {
            if (request.patient().userId() != request.intParam("userId")) throw new ApiServer.ApiError(403, "Forbidden.");
            return upload(request, "support:" + request.param("userId"));
        });
        server.route("POST", "api/chats/attending-doctor/{doctor}/card/{card}/upload",
            request -> upload(request, "attending:" + request.param("card") + ":" + request.param("doctor")));
    }

    /** A multipart file part -> EntityResponse<AttachmentResponse>: {"entity": {"file": its URL}}. */
    private Object upload(Request request, String chat) {
        request.patient();
        byte[] body = request.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher m = PART.matcher(text);
        if (!m.find()) throw new ApiServer.ApiError(422, "The file is required.");
        int start = m.end();
        int end = text.indexOf("\r\n--", start);
        if (end < 0) end = text.length();
        byte[] bytes = java.util.Arrays.copyOfRange(body, start, end);
        int n;
        synchronized (this) {
            uploads.add(new Upload(chat, m.group(1), m.group(2).trim(), bytes));
            n = uploads.size();
        }
        JsonObject file = new JsonObject();
        file.addProperty("file", request.server().url() + "files/" + n + "/" + m.group(1));
        return Envelope.entity(file);
    }
}
