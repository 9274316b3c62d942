// Stands in for the clinic's HTTP API that ApiManager calls: a localhost server over in-memory state and the back-office data file.
package stubs.api;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server. Endpoint groups (see {@link Endpoints}) register their routes here; each request is
 * matched to a route, answered as JSON and logged on stdout, as are the SMS codes it makes up.
 * Tests start it with {@link #start()} on a free port and read {@link #url()} and
 * {@link #lastSmsCode()}; a start script runs {@link #main}.
 */
public final class ApiServer {

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final ApiState state = new ApiState();
    private final BackOffice backOffice;
    private final List<Route> routes = new ArrayList<>();

    private ApiServer(int port, BackOffice backOffice) throws IOException {
        this.backOffice = backOffice;
        for (Endpoints group : List.of(new LoginEndpoints(), new PatientEndpoints(), new ContentEndpoints(), new HomeEndpoints(), new BookingEndpoints(), new DoctorEndpoints(), new MedCardEndpoints(), new LabAndPharmacyEndpoints(), new BonusEndpoints(), new ChatEndpoints(), new NotificationEndpoints())) {
            group.register(this);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        log("API stand-in listening on " + url());
    }

    /** Starts a server on a free localhost port with the back-office data on the class path. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    /** Starts a server on the given localhost port (0: a free one). */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port, BackOffice.load());
    }

    /** Starts a server on the given port over another back-office data file. */
    public static ApiServer start(int port, Path dataFile) throws IOException {
        return new ApiServer(port, BackOffice.load(dataFile));
    }

    /** Arguments: [port (default 8080, 0 for a free one)] [back-office data file]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        if (args.length > 1) start(port, Path.of(args[1]));
        else start(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL for the app's ApiModule, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to any phone, or null. */
    public String lastSmsCode() {
        return state.lastSmsCode(null);
    }

    /** The SMS code last sent to this phone (spaces and dashes ignored), or null. */
    public String lastSmsCode(String phone) {
        return state.lastSmsCode(phone);
    }

    public ApiState state() {
        return state;
    }

    public BackOffice backOffice() {
        return backOffice;
    }

    /**
     * The back office's change of a consultation (the chat stand-in's doctor sends it): its status and, on closing,
     * the results as JSON. Refused with an {@link ApiError} as BookingEndpoints.updateConsultation says.
     */
    public void updateConsultation(int appointmentId, String status, String resultsJson) {
        BookingEndpoints.of(this).updateConsultation(appointmentId, status,
                resultsJson == null ? null : com.google.gson.JsonParser.parseString(resultsJson).getAsJsonObject());
    }

    /** Adds an endpoint. The pattern is a path without leading "/", with {name} for a path parameter. */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        Reply reply;
        try {
            reply = dispatch(exchange, method, path);
        } catch (ApiError e) {
            reply = new Reply(e.status, Envelope.message(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, Envelope.message("Server error: " + e));
        }
        FileReply file = reply.body() instanceof FileReply f ? f : null;
        byte[] bytes = file != null ? file.bytes() : GSON.toJson(reply.body()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? file.contentType() : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        log(method + " " + path + " -> " + reply.status());
    }

    private Reply dispatch(HttpExchange exchange, String method, String path) throws IOException {
        Route best = null;
        Map<String, String> params = null;
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> match = route.match(path);
            if (match == null) continue;
            pathKnown = true;
            if (!route.method.equals(method)) continue;
            if (best == null || route.literals > best.literals) {
                best = route;
                params = match;
            }
        }
        if (best == null) {
            throw new ApiError(pathKnown ? 405 : 404, (pathKnown ? "Method not allowed: " : "Not found: ") + method + " " + path);
        }
        Object result = best.handler.handle(new Request(this, exchange, params, exchange.getRequestBody().readAllBytes()));
        return result instanceof Reply ? (Reply) result : new Reply(200, result);
    }

    static void log(String line) {
        System.out.println("[api-stand-in] " + line);
    }

    /** One endpoint's work: returns the reply body (200) or a {@link Reply}; throws {@link ApiError} to refuse. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** A status and the body to send as JSON. */
    public record Reply(int status, Object body) {
    }

    /** A file's bytes, sent as they are with their content type. */
    public record FileReply(String contentType, byte[] bytes) {
    }

    /** A refusal: sent as its status with {"message": ...}, which the app shows. */
    public static final class ApiError extends RuntimeException {
        final int status;

        public ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final int literals;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
            int n = 0;
            for (String s : segments) if (!s.startsWith("{")) n++;
            this.literals = n;
        }

        Map<String, String> match(String path) {
            String[] parts = path.split("/");
            if (parts.length != segments.length) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                String part = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
                if (s.startsWith("{")) params.put(s.substring(1, s.length() - 1), part);
                else if (!s.equals(part)) return null;
            }
            return params;
        }
    }
}
