// Stands in for the clinic's HTTP API: lab tests and their bookings, pharmacy drugs and orders, a consultation's results.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the catalogue of its data file (stubs/api/lab-and-pharmacy.json on the class path) and keeps, per server, each
 * patient's lab-test bookings (read back by GET api/analysis/history) and pharmacy orders.
 */
public final class LabAndPharmacyEndpoints implements Endpoints {

    static final String RESOURCE = "/stubs/api/lab-and-pharmacy.json";

    private static final Map<ApiServer, LabAndPharmacyEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    private final JsonObject data;
    private final Map<Integer, JsonArray> bookings = new HashMap<>();
    private final Map<Integer, JsonArray> orders = new HashMap<>();
    private int nextId = 1;

    public LabAndPharmacyEndpoints() {
        try (InputStream in = LabAndPharmacyEndpoints.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The lab and pharmacy stand-in serving under this API server. */
    public static synchronized LabAndPharmacyEndpoints of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    @Override
    public void register(ApiServer server) {
        synchronized (LabAndPharmacyEndpoints.class) {
            BY_SERVER.put(server, this);
        }
        // -> Response<AssayResponse>: the tests whose title holds filter[title] (all without it), one page.
        server.route("GET", "api/analysis/items", request -> {
            request.patient();
            return Envelope.page(request, titled(list("analysis"), request.query("filter[title]")));
        });
        // -> Response<ClinicResponse>: the labs where tests are taken.
        server.route("GET", "api/analysis/labs", request -> {
            request.patient();
            return Envelope.page(request, list("labs"));
        });
        // AssayBooking {"analysis_booking": {place, patientCard, address, analysisLab, analysis}}: place 1 is a lab
        // (address = the lab's id), place 0 at home (address = one of the patient's addresses).
        server.route("POST", "api/analysis/booking", request -> book(request));
        // -> Response<AssayHistoryResponse>: the patient's bookings, newest first.
        server.route("GET", "api/analysis/history", request -> {
            JsonArray mine = bookings.getOrDefault(request.patient().userId(), new JsonArray());
            JsonArray newestFirst = new JsonArray();
            for (int i = mine.size() - 1; i >= 0; i--) newestFirst.add(mine.get(i));
            return Envelope.page(request, newestFirst);
        });

        // -> DrugsProviderResponse {"items": [{id, title}]}.
        server.route("GET", "api/drugs/providers", request -> {
            request.patient();
            JsonObject reply = new JsonObject();
            reply.add("items", list("providers"));
            return reply;
        });
        // -> Response<Drugs>: drugs that the provider sells (booking_info = its offers), without filter[excluded]
        // ids, or only those whose title holds filter[title].
        server.route("GET", "api/drugs", request -> {
            request.patient();
            String provider = requireProvider(request.query("drugs_provider"));
            JsonArray items = new JsonArray();
            for (JsonElement e : titled(list("drugs"), request.query("filter[title]"))) {
                JsonObject drug = e.getAsJsonObject();
                if (request.queryAll("filter[excluded]").contains(drug.get("id").getAsString())) continue;
                JsonObject sold = offered(drug, provider);
                if (sold != null) items.add(sold);
            }
            return Envelope.page(request, items);
        });
        // -> Response<PharmacyResponse>: the provider's pharmacies.
        server.route("GET", "api/drugs/{provider}/pharmacies", request -> {
            request.patient();
            String provider = requireProvider(request.param("provider"));
            JsonArray items = new JsonArray();
            for (JsonElement e : list("pharmacies")) {
                JsonObject pharmacy = e.getAsJsonObject();
                if (provider.equals(pharmacy.get("providerId").getAsString())) {
                    pharmacy.addProperty("provider", providerTitle(provider));
                    items.add(pharmacy);
                }
            }
            return Envelope.page(request, items);
        });
        // DrugsOrder {provider, patient_card, pharmacy, drugs: [{id = an offer's id, quantity}]} -> EntityResponse<DrugsBookingInfo>.
        server.route("POST", "api/drugs/booking/order", request -> order(request));

        // -> EntityResponse<ConsultationResult>: the patient's own consultation with the results its doctor gave on
        // closing it (none before), its tests from the lab catalogue and its drugs as drugs_provider sells them.
        server.route("GET", "api/appointments/{id}", request -> {
            String provider = requireProvider(request.query("drugs_provider"));
            BookingEndpoints booking = BookingEndpoints.of(request.server());
            if (booking == null) throw new ApiServer.ApiError(404, "Consultation not found.");
            JsonObject consultation = booking.consultation(request.patient(), request.intParam("id"));
            JsonObject result = consultation.get("results").isJsonObject() ? consultation.getAsJsonObject("results") : new JsonObject();
            result.add("id", consultation.get("id"));
            for (String list : new String[]{"disease", "diseaseGroup", "diagnostic", "specialtyRecommend"}) {
                if (!result.has(list)) result.add(list, new JsonArray());
            }
            JsonArray analysis = new JsonArray();
            for (JsonElement testId : result.has("analysis") ? result.getAsJsonArray("analysis") : new JsonArray()) {
                JsonObject test = byId(list("analysis"), testId.getAsInt());
                if (test != null) analysis.add(test);
            }
            result.add("analysis", analysis);
            JsonArray drugs = new JsonArray();
            for (JsonElement drugId : result.has("drugs") ? result.getAsJsonArray("drugs") : new JsonArray()) {
                JsonObject drug = byId(list("drugs"), drugId.getAsInt());
                if (drug == null) continue;
                JsonObject sold = offered(drug, provider);
                if (sold == null) {
                    sold = drug.deepCopy();
                    sold.remove("offers");
                }
                drugs.add(sold);
            }
            result.add("drugs", drugs);
            return Envelope.entity(result);
        });
    }

    private synchronized Object book(Request request) {
        ApiState.Patient patient = request.patient();
        JsonObject booking = object(request.json(), "analysis_booking");
        JsonArray ids = booking.has("analysis") && booking.get("analysis").isJsonArray() ? booking.getAsJsonArray("analysis") : new JsonArray();
        if (ids.isEmpty()) throw new ApiServer.ApiError(422, "Choose at least one test.");
        JsonArray analysis = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject test = byId(list("analysis"), id.getAsInt());
            if (test == null) throw new ApiServer.ApiError(422, "Unknown test " + id + ".");
            analysis.add(test);
        }
        int place = intField(booking, "place");
        int address = intField(booking, "address");
        JsonObject entry = new JsonObject();
        entry.addProperty("id", nextId++);
        entry.addProperty("createdAt", java.time.LocalDate.now().toString());
        entry.addProperty("place", place);
        JsonObject card = new JsonObject();
        card.addProperty("id", intField(booking, "patientCard"));
        entry.add("patientCard", card);
        if (place == 0) {
            // One of the patient's saved addresses (the medical-cards stand-in keeps them).
            if (address < 1) throw new ApiServer.ApiError(422, "Choose one of your addresses.");
            JsonObject home = new JsonObject();
            home.addProperty("id", address);
            entry.add("address", home);
        } else {
            JsonObject lab = byId(list("labs"), address);
            if (lab == null) throw new ApiServer.ApiError(422, "Choose a lab.");
            entry.add("analysisLab", lab);
        }
        entry.add("analysis", analysis);
        bookings.computeIfAbsent(patient.userId(), k -> new JsonArray()).add(entry);
        return Envelope.entity(entry);
    }

    private synchronized Object order(Request request) {
        ApiState.Patient patient = request.patient();
        JsonObject body = request.json();
        String provider = requireProvider(body.has("provider") ? body.get("provider").getAsString() : null);
        JsonArray wanted = body.has("drugs") && body.get("drugs").isJsonArray() ? body.getAsJsonArray("drugs") : new JsonArray();
        if (wanted.isEmpty()) throw new ApiServer.ApiError(422, "Choose at least one medicine.");
        for (JsonElement e : wanted) {
            JsonObject line = e.getAsJsonObject();
            if (offer(intField(line, "id"), provider) == null) {
                throw new ApiServer.ApiError(422, "The pharmacy does not sell medicine " + line.get("id") + ".");
            }
            if (intField(line, "quantity") < 1) throw new ApiServer.ApiError(422, "The quantity must be at least 1.");
        }
        String orderId = provider.toUpperCase(Locale.ROOT) + "-" + (1000 + nextId++);
        JsonObject entry = body.deepCopy();
        entry.addProperty("integrationOrderId", orderId);
        orders.computeIfAbsent(patient.userId(), k -> new JsonArray()).add(entry);
        JsonObject info = new JsonObject();
        info.addProperty("integrationOrderId", orderId);
        return Envelope.entity(info);
    }

    /** The lab-test bookings this patient made, oldest first. */
    public synchronized JsonArray bookings(int userId) {
        return bookings.getOrDefault(userId, new JsonArray()).deepCopy();
    }

    /** The pharmacy orders this patient placed, oldest first. */
    public synchronized JsonArray orders(int userId) {
        return orders.getOrDefault(userId, new JsonArray()).deepCopy();
    }

    private JsonArray list(String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray().deepCopy() : new JsonArray();
    }

    private static JsonArray titled(JsonArray items, String title) {
        if (title == null || title.isBlank()) return items;
        JsonArray found = new JsonArray();
        String needle = title.trim().toLowerCase(Locale.ROOT);
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT).contains(needle)) found.add(e);
        }
        return found;
    }

    /** The drug as the provider sells it (booking_info = its offers), or null when it doesn't. */
    private static JsonObject offered(JsonObject drug, String provider) {
        if (drug == null) return null;
        JsonObject offers = drug.getAsJsonObject("offers");
        if (offers == null || !offers.has(provider)) return null;
        JsonObject sold = drug.deepCopy();
        sold.remove("offers");
        sold.add("booking_info", offers.get(provider).deepCopy());
        return sold;
    }

    /** The provider's offer (a booking_info entry) with this id, or null. */
    private JsonObject offer(int offerId, String provider) {
        for (JsonElement e : list("drugs")) {
            JsonObject offers = e.getAsJsonObject().getAsJsonObject("offers");
            if (offers == null || !offers.has(provider)) continue;
            for (JsonElement o : offers.getAsJsonArray(provider)) {
                if (o.getAsJsonObject().get("id").getAsString().equals(String.valueOf(offerId))) return o.getAsJsonObject();
            }
        }
        return null;
    }

    private String requireProvider(String provider) {
        if (provider == null || providerTitle(provider) == null) throw new ApiServer.ApiError(422, "Unknown pharmacy " + provider + ".");
        return provider;
    }

    private String providerTitle(String provider) {
        for (JsonElement e : list("providers")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(provider)) return e.getAsJsonObject().get("title").getAsString();
        }
        return null;
    }

    private static JsonObject byId(JsonArray items, int id) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    private static JsonObject object(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || !value.isJsonObject()) throw new ApiServer.ApiError(422, "The " + field + " field is required.");
        return value.getAsJsonObject();
    }

    private static int intField(JsonObject o, String field) {
        JsonElement value = o.get(field);
        if (value == null || value.isJsonNull()) throw new ApiServer.ApiError(422, "The " + field + " field is required.");
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(422, "The " + field + " must be a number.");
        }
    }
}
