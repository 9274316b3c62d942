// Stands in for the clinic's HTTP API: one request as the endpoints read it (path parameters, query, JSON body, Bearer token).
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    private final ApiServer server;
    private final HttpExchange exchange;
    private final Map<String, String> params;
    private final Map<String, List<String>> query = new LinkedHashMap<>();
    private final byte[] body;

    Request(ApiServer server, HttpExchange exchange, Map<String, String> params, byte[] body) {
        this.server = server;
        this.exchange = exchange;
        this.params = params;
        this.body = body;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
            }
        }
    }

    public ApiServer server() {
        return server;
    }

    public ApiState state() {
        return server.state();
    }

    public BackOffice backOffice() {
        return server.backOffice();
    }

    /** A path parameter named in the route's pattern. */
    public String param(String name) {
        return params.get(name);
    }

    /** A path parameter that must be a number; 404 otherwise. */
    public int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(404, "Not found: " + name + " " + params.get(name));
        }
    }

    /** The first value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** Every value of a repeated query parameter such as filter[excluded]. */
    public List<String> queryAll(String name) {
        return query.getOrDefault(name, List.of());
    }

    /** A numeric query parameter, or the fallback when absent; 422 when not a number. */
    public int queryInt(String name, int fallback) {
        String value = query(name);
        if (value == null || value.isEmpty()) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(422, "The " + name + " must be a number.");
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The raw body, e.g. a multipart upload. */
    public byte[] body() {
        return body;
    }

    /** The body as a JSON object; 400 when it is missing or not JSON. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (element.isJsonObject()) return element.getAsJsonObject();
        } catch (JsonParseException e) {
            // answered below
        }
        throw new ApiServer.ApiError(400, "The request body must be a JSON object.");
    }

    /** A string field of the JSON body; 422 when missing or empty. */
    public String requireString(String field) {
        JsonElement value = json().get(field);
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive() || value.getAsString().isBlank()) {
            throw new ApiServer.ApiError(422, "The " + field + " field is required.");
        }
        return value.getAsString();
    }

    /** The patient whose access token the request carries as "Authorization: Bearer ..."; 401 otherwise. */
    public ApiState.Patient patient() {
        String header = header("Authorization");
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
        ApiState.Patient patient = token == null ? null : state().patientByAccessToken(token);
        if (patient == null) throw new ApiServer.ApiError(401, "Unauthenticated.");
        return patient;
    }
}
