// Stands in for the clinic's HTTP API: the chats' side (pre-consultation questions and answers, attachments and their files, ratings).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The questions are the back office's ("anamnesis"), asked before each of the patient's new consultations until
 * answered or skipped; the answers, skipped question flows, uploaded files (served at the URLs the upload returns)
 * and ratings are kept in memory, for tests to read.
 */
public final class ChatEndpoints implements Endpoints {

    /** One stored upload: where it was sent (the chat room, support user or personal-doctor card) and the file. */
    public record Upload(String chat, String fileName, String contentType, byte[] bytes) {
    }

    private static final Pattern PART = Pattern.compile("filename=\"([^\"]*)\"\\r\\n(?:Content-Type: ([^\\r\\n]+)\\r\\n|[^\\r\\n]+\\r\\n)*\\r\\n");
    private static final Map<ApiServer, ChatEndpoints> BY_SERVER = new HashMap<>();

    private final Map<Integer, JsonObject> answers = new HashMap<>();
    private final List<Integer> skipped = new ArrayList<>();
    private final List<Upload> uploads = new ArrayList<>();
    private final Map<Integer, JsonObject> ratings = new HashMap<>();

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
        // -> Response<ChatQuestions>: the questions asked before one of the patient's new consultations, none once
        // answered or skipped (nor for a consultation that is not the patient's).
        server.route("GET", "api/consultations/{id}/anamnesis/all", request -> {
            int id = request.intParam("id");
            BookingEndpoints booking = BookingEndpoints.of(request.server());
            boolean asked;
            try {
                asked = booking != null && booking.consultation(request.patient(), id).get("status").getAsString().equals("new");
            } catch (ApiServer.ApiError notOwn) {
                asked = false;
            }
            synchronized (this) {
                asked = asked && !skipped.contains(id) && !answers.containsKey(id);
            }
            return Envelope.page(request, asked ? request.backOffice().list("anamnesis") : new JsonArray());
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
        // An uploaded file at the URL its upload returned.
        server.route("GET", "files/{n}/{name}", request -> {
            Upload upload;
            synchronized (this) {
                int n = request.intParam("n");
                upload = n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
            }
            if (upload == null || !upload.fileName().equals(request.param("name"))) throw new ApiServer.ApiError(404, "No such file.");
            return new ApiServer.FileReply(upload.contentType(), upload.bytes());
        });
    }

    /** A multipart file part (one without a content type is served as application/octet-stream) -> EntityResponse<AttachmentResponse>: {"entity": {"file": its URL}}. */
    private Object upload(Request request, String chat) {
        request.patient();
        Upload upload = part(request, chat);
        int n;
        synchronized (this) {
            uploads.add(upload);
            n = uploads.size();
        }
        JsonObject file = new JsonObject();
        file.addProperty("file", request.server().url() + "files/" + n + "/" + upload.fileName());
        return Envelope.entity(file);
    }

    /** The request's multipart file part (its name, type and bytes), for [chat]; 422 when it has none. */
    static Upload part(Request request, String chat) {
        byte[] body = request.body();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher m = PART.matcher(text);
        if (!m.find()) throw new ApiServer.ApiError(422, "The file is required.");
        int start = m.end();
        int end = text.indexOf("\r\n--", start);
        if (end < 0) end = text.length();
        return new Upload(chat, m.group(1), m.group(2) == null ? "application/octet-stream" : m.group(2).trim(), java.util.Arrays.copyOfRange(body, start, end));
    }
}
