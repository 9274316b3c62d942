// Stands in for the clinic's HTTP API: the main screen's banners, push-token devices and logout, and FAQ.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class HomeEndpoints implements Endpoints {
    static final String RESOURCE = "/stubs/api/home.json";
    private static final Map<ApiServer, HomeEndpoints> BY_SERVER = new WeakHashMap<>();

    private final JsonObject data = load();
    /** Push tokens registered per patient (user id), in the order they came. */
    private final Map<Integer, Set<String>> devices = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        synchronized (HomeEndpoints.class) {
            BY_SERVER.put(server, this);
        }
        // -> Response<BannerResponse>: the active banners.
        server.route("GET", "api/banners", request -> {
            request.patient();
            JsonArray active = new JsonArray();
            for (JsonElement banner : list("banners")) {
                if (banner.getAsJsonObject().get("is_active").getAsBoolean()) active.add(banner);
            }
            return Envelope.page(request, active);
        });
        // FCMToken {"token", "appVersion"} -> ResponseBody: the device's push token joins the patient's devices.
        server.route("POST", "api/devices", request -> {
            ApiState.Patient patient = request.patient();
            String token = request.requireString("token");
            synchronized (devices) {
                devices.computeIfAbsent(patient.userId(), id -> new LinkedHashSet<>()).add(token);
            }
            return Envelope.message("Device registered.");
        });
        // {token} FCMToken {"token", "appVersion"} -> ResponseBody: the device's new push token takes the place of the path's one.
        server.route("PUT", "api/devices/{token}", request -> {
            ApiState.Patient patient = request.patient();
            String token = request.requireString("token");
            synchronized (devices) {
                Set<String> tokens = devices.computeIfAbsent(patient.userId(), id -> new LinkedHashSet<>());
                tokens.remove(request.param("token"));
                tokens.add(token);
            }
            return Envelope.message("Device updated.");
        });
        // LogoutRequest {"token"} -> ResponseBody: the push token leaves the patient's devices.
        server.route("POST", "api/devices/logout", request -> {
            ApiState.Patient patient = request.patient();
            String token = request.json().has("token") ? request.json().get("token").getAsString() : "";
            synchronized (devices) {
                Set<String> tokens = devices.get(patient.userId());
                if (tokens != null) tokens.remove(token);
            }
            return Envelope.message("Logged out.");
        });
        // -> Response<QuestionsResponse>: the back office's questions and answers.
        server.route("GET", "api/qa", request -> Envelope.page(request, request.backOffice().list("questions")));
    }

    /** The home stand-in serving under this API server. */
    public static synchronized HomeEndpoints of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    /** The patient (user id) whose device registered this push token with an API stand-in in this JVM; null when none did. */
    public static synchronized Integer patientByDevice(String token) {
        for (HomeEndpoints home : BY_SERVER.values()) {
            synchronized (home.devices) {
                for (Map.Entry<Integer, Set<String>> entry : home.devices.entrySet()) {
                    if (entry.getValue().contains(token)) return entry.getKey();
                }
            }
        }
        return null;
    }

    /** The push tokens the patient's devices registered. */
    public Set<String> devices(int userId) {
        synchronized (devices) {
            return new LinkedHashSet<>(devices.getOrDefault(userId, Set.of()));
        }
    }

    private JsonArray list(String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonObject load() {
        try (InputStream in = HomeEndpoints.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
