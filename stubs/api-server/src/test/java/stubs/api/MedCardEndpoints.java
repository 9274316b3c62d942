// Stands in for the clinic's HTTP API: each patient's medical cards (with photos), addresses, kinships, provinces and districts.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Cards and addresses belong to the patient of the request's token. Kinships, provinces and
 * districts come from the data file medcards.json.
 */
public final class MedCardEndpoints implements Endpoints {

    public static final String RESOURCE = "/stubs/api/medcards.json";

    private static final Set<String> CARD_FIELDS = Set.of("firstName", "lastName", "patronymic", "birthDate", "gender", "phone", "email", "policeNumber", "documentNumber");

    private static final Map<ApiServer, MedCardEndpoints> BY_SERVER = new java.util.WeakHashMap<>();

    private final JsonObject data;
    private final Map<Integer, Map<Integer, JsonObject>> cards = new HashMap<>();
    private final Map<Integer, Map<Integer, JsonObject>> addresses = new HashMap<>();
    private final Map<String, ChatEndpoints.Upload> photos = new HashMap<>();
    private int nextId = 1;

    MedCardEndpoints() throws IOException {
        try (InputStream in = MedCardEndpoints.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The cards stand-in serving under this API server. */
    public static synchronized MedCardEndpoints of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    /** The user id of the patient whose card this is, or null for an unknown card. */
    public synchronized Integer owner(int cardId) {
        for (Map.Entry<Integer, Map<Integer, JsonObject>> e : cards.entrySet()) if (e.getValue().containsKey(cardId)) return e.getKey();
        return null;
    }

    @Override
    public void register(ApiServer server) {
        synchronized (MedCardEndpoints.class) {
            BY_SERVER.put(server, this);
        }
        // -> Response<MedCardResponse>: the patient's cards.
        server.route("GET", "api/patients/cards", request -> Envelope.page(request, list(cardsOf(request))));
        // MedCardData {"patientCard": {...}} -> EntityResponse<MedCardResponse>; 422 when a name,
        // the birth date or the kinship is missing, or a second own card (kinship 1) is asked for.
        server.route("POST", "api/patients/cards", request -> {
            Map<Integer, JsonObject> own = cardsOf(request);
            JsonObject card = new JsonObject();
            synchronized (this) {
                card.addProperty("id", nextId++);
            }
            fill(request, card, request.json(), own);
            synchronized (this) {
                own.put(card.get("id").getAsInt(), card);
            }
            return Envelope.entity(card);
        });
        // -> EntityResponse<MedCardResponse>: an empty own card (kinship "Me") with the patient's phone, for a patient without one.
        server.route("POST", "api/patients/cards/create-empty", request -> {
            JsonObject card = new JsonObject();
            synchronized (this) {
                card.addProperty("id", nextId++);
                for (String field : CARD_FIELDS) card.add(field, JsonNull.INSTANCE);
                card.addProperty("phone", request.patient().phone());
                card.add("relationShip", data.getAsJsonArray("relations").get(0).deepCopy());
                card.add("address", JsonNull.INSTANCE);
                card.add("photoUrl", JsonNull.INSTANCE);
                cardsOf(request).put(card.get("id").getAsInt(), card);
            }
            return Envelope.entity(card);
        });
        // MedCardData -> EntityResponse<MedCardResponse>: the card's fields that it sends replaced.
        server.route("PUT", "api/patients/cards/{cardId}", request -> {
            JsonObject card = card(request);
            synchronized (this) {
                fill(request, card, request.json(), cardsOf(request));
            }
            return Envelope.entity(card);
        });
        // Multipart photo -> EntityResponse<MedCardResponse> with its new photoUrl, where the photo is served.
        server.route("POST", "api/patients/cards/{cardId}/uploadPhoto", request -> {
            JsonObject card = card(request);
            ChatEndpoints.Upload photo = ChatEndpoints.part(request, "card");
            String name = card.get("id").getAsInt() + "-" + photo.bytes().length + ".jpg";
            synchronized (this) {
                photos.put(name, photo);
                card.addProperty("photoUrl", request.server().url() + "storage/cards/" + name);
            }
            return Envelope.entity(card);
        });
        server.route("GET", "storage/cards/{name}", request -> {
            ChatEndpoints.Upload photo;
            synchronized (this) {
                photo = photos.get(request.param("name"));
            }
            if (photo == null) throw new ApiServer.ApiError(404, "No such photo.");
            return new ApiServer.FileReply(photo.contentType(), photo.bytes());
        });
        // -> Response<RelationsResponse>: the kinships a card can have.
        server.route("GET", "api/patients/cards/relations", request -> Envelope.page(request, data.getAsJsonArray("relations").deepCopy()));
        // -> Response<AppointmentHistoryResponse>: the visits booked for the card (the booking stand-in's
        // appointments), an unpaid one with isNeedToPay and its payment.
        server.route("GET", "api/patients/cards/{cardId}/history/appointments", request -> Envelope.page(request, visits(request, card(request))));
        // -> AppointmentHistoryBaseResponse: the visits of all the patient's cards, paged, and the doctors attending them.
        server.route("GET", "api/patients/cards/history/appointments/all", request -> {
            JsonArray all = new JsonArray();
            for (JsonObject card : cardsOf(request).values()) all.addAll(visits(request, card));
            JsonObject reply = Envelope.page(request, all);
            reply.add("attendingDoctors", attendingDoctors(request));
            return reply;
        });
        // -> EntityResponse<PaymentResponse>: the payment page of an unpaid visit.
        server.route("POST", "api/appointments/{id}/pay", request -> {
            BookingEndpoints booking = BookingEndpoints.of(request.server());
            if (booking == null) throw new ApiServer.ApiError(404, "No such appointment.");
            JsonObject reply = new JsonObject();
            reply.add("payment", booking.appointmentPayment(request.patient(), request.intParam("id")));
            return Envelope.entity(reply);
        });
        // -> Response<City>: provinces, and a province's districts (404 for an unknown one).
        server.route("GET", "api/provinces", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement p : data.getAsJsonArray("provinces")) items.add(city(p.getAsJsonObject()));
            return Envelope.page(request, items);
        });
        server.route("GET", "api/provinces/{id}/districts", request -> Envelope.page(request, province(request.intParam("id")).getAsJsonArray("districts").deepCopy()));
        // -> Response<AddressResponse>: the patient's addresses.
        server.route("GET", "api/addresses", request -> Envelope.page(request, list(addressesOf(request))));
        // AddressRequest {"address": {...}} -> EntityResponse<AddressResponse>.
        server.route("POST", "api/addresses", request -> {
            JsonObject address = new JsonObject();
            synchronized (this) {
                address.addProperty("id", nextId++);
            }
            fillAddress(address, request.json());
            synchronized (this) {
                addressesOf(request).put(address.get("id").getAsInt(), address);
            }
            return Envelope.entity(address);
        });
        server.route("PUT", "api/addresses/{id}", request -> {
            JsonObject address;
            synchronized (this) {
                address = addressesOf(request).get(request.intParam("id"));
            }
            if (address == null) throw new ApiServer.ApiError(404, "No such address.");
            synchronized (this) {
                fillAddress(address, request.json());
            }
            return Envelope.entity(address);
        });
    }

    private synchronized Map<Integer, JsonObject> cardsOf(Request request) {
        return cards.computeIfAbsent(request.patient().userId(), k -> new LinkedHashMap<>());
    }

    private synchronized Map<Integer, JsonObject> addressesOf(Request request) {
        return addresses.computeIfAbsent(request.patient().userId(), k -> new LinkedHashMap<>());
    }

    private synchronized JsonObject card(Request request) {
        JsonObject card = cardsOf(request).get(request.intParam("cardId"));
        if (card == null) throw new ApiServer.ApiError(404, "No such medical card.");
        return card;
    }

    private synchronized JsonArray list(Map<Integer, JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items.values()) array.add(item.deepCopy());
        return array;
    }

    /** The card's visits (the booking stand-in's appointments), an unpaid one with isNeedToPay and its payment. */
    private JsonArray visits(Request request, JsonObject card) {
        BookingEndpoints booking = BookingEndpoints.of(request.server());
        JsonArray items = new JsonArray();
        if (booking == null) return items;
        for (JsonElement e : booking.cardAppointments(request.patient().userId(), card.get("id").getAsInt())) {
            JsonObject visit = e.getAsJsonObject(), item = new JsonObject();
            item.add("id", visit.get("id"));
            item.add("start", visit.get("start"));
            item.add("status", visit.get("stage"));
            item.add("method", visit.get("method"));
            item.add("payment", visit.get("payment"));
            item.addProperty("isNeedToPay", "unpaid".equals(visit.get("status").getAsString()));
            item.add("specialty", byId(request.backOffice().list("specialties"), visit.get("specialty").getAsInt(), "id", "title"));
            JsonObject doctor = byId(request.backOffice().list("doctors"), visit.get("doctor").getAsInt(), "id");
            if (doctor.has("id")) {
                JsonObject full = byId(request.backOffice().list("doctors"), visit.get("doctor").getAsInt());
                doctor.addProperty("fullName", full.get("lastName").getAsString() + " " + full.get("firstName").getAsString()
                        + " " + full.get("patronymic").getAsString());
                JsonObject employee = new JsonObject();
                employee.add("photoUrl", full.get("photoUrl"));
                doctor.add("employee", employee);
            }
            item.add("doctor", doctor);
            JsonObject patientCard = new JsonObject();
            patientCard.add("id", card.get("id"));
            item.add("patientCard", patientCard);
            items.add(item);
        }
        return items;
    }

    /** AttendingDoctor items: each doctor attending the patient's cards (its subscriptions), with those cards. */
    private JsonArray attendingDoctors(Request request) {
        JsonArray items = new JsonArray();
        BookingEndpoints booking = BookingEndpoints.of(request.server());
        if (booking == null) return items;
        Map<Integer, JsonObject> byDoctor = new LinkedHashMap<>();
        for (int[] attended : booking.attendingDoctors(request.patient().userId())) {
            JsonObject card = cardsOf(request).get(attended[1]);
            if (card == null) continue;
            JsonObject doctor = byDoctor.computeIfAbsent(attended[0], id -> {
                JsonObject full = byId(request.backOffice().list("doctors"), id), item = new JsonObject();
                item.addProperty("id", id);
                item.addProperty("fullName", full.get("lastName").getAsString() + " " + full.get("firstName").getAsString());
                item.add("educationSpecialty", full.get("educationSpecialty"));
                JsonObject employee = new JsonObject();
                employee.add("photoUrl", full.get("photoUrl"));
                item.add("employee", employee);
                JsonArray specialties = new JsonArray();
                for (JsonElement s : full.getAsJsonArray("specialties")) specialties.add(byId(request.backOffice().list("specialties"), s.getAsInt(), "id", "title"));
                item.add("specialty", specialties);
                item.add("attendedPatientCards", new JsonArray());
                items.add(item);
                return item;
            });
            JsonObject patientCard = new JsonObject();
            patientCard.add("patientCard", card.deepCopy());
            doctor.getAsJsonArray("attendedPatientCards").add(patientCard);
        }
        return items;
    }

    private void fill(Request request, JsonObject card, JsonObject body, Map<Integer, JsonObject> own) {
        JsonObject in = body.has("patientCard") && body.get("patientCard").isJsonObject() ? body.getAsJsonObject("patientCard") : body;
        for (String field : new String[]{"firstName", "lastName", "birthDate"}) {
            if (!in.has(field) || in.get(field).isJsonNull() || in.get(field).getAsString().isBlank()) {
                throw new ApiServer.ApiError(422, "The " + field + " field is required.");
            }
        }
        JsonObject relation = null;
        if (in.has("relationShip") && !in.get("relationShip").isJsonNull()) {
            int id = in.get("relationShip").getAsInt();
            for (JsonElement r : data.getAsJsonArray("relations")) {
                if (r.getAsJsonObject().get("id").getAsInt() == id) relation = r.getAsJsonObject().deepCopy();
            }
        }
        if (relation == null) throw new ApiServer.ApiError(422, "The relationShip field is required.");
        int cardId = card.get("id").getAsInt();
        if (relation.get("id").getAsInt() == 1) {
            for (JsonObject other : own.values()) {
                if (other.get("id").getAsInt() != cardId && other.getAsJsonObject("relationShip").get("id").getAsInt() == 1) {
                    throw new ApiServer.ApiError(422, "You already have your own medical card.");
                }
            }
        }
        // A field the request leaves out keeps its value (the app sends no document number).
        for (String field : CARD_FIELDS) if (in.has(field) || !card.has(field)) card.add(field, in.has(field) ? in.get(field) : JsonNull.INSTANCE);
        card.add("relationShip", relation);
        JsonElement addressId = in.get("address");
        JsonObject address = null;
        if (addressId != null && !addressId.isJsonNull()) {
            address = addressesOf(request).get(addressId.getAsInt());
            if (address == null) throw new ApiServer.ApiError(422, "No such address.");
        }
        card.add("address", address == null ? JsonNull.INSTANCE : address.deepCopy());
        if (!card.has("photoUrl")) card.add("photoUrl", in.has("photoUrl") ? in.get("photoUrl") : JsonNull.INSTANCE);
    }

    private void fillAddress(JsonObject address, JsonObject body) {
        JsonObject in = body.has("address") && body.get("address").isJsonObject() ? body.getAsJsonObject("address") : body;
        for (String field : new String[]{"thoroughfare", "houseNumber"}) {
            if (!in.has(field) || in.get(field).isJsonNull() || in.get(field).getAsString().isBlank()) {
                throw new ApiServer.ApiError(422, "The " + field + " field is required.");
            }
        }
        JsonObject province = in.has("province") && !in.get("province").isJsonNull() ? province(in.get("province").getAsInt()) : null;
        JsonObject district = null;
        if (province != null && in.has("district") && !in.get("district").isJsonNull()) {
            for (JsonElement d : province.getAsJsonArray("districts")) {
                if (d.getAsJsonObject().get("id").getAsInt() == in.get("district").getAsInt()) district = d.getAsJsonObject().deepCopy();
            }
            if (district == null) throw new ApiServer.ApiError(422, "No such district in the province.");
        }
        for (String field : new String[]{"city", "thoroughfare", "houseNumber", "flatNumber", "entrance", "floor", "comment"}) {
            address.add(field, in.has(field) ? in.get(field) : JsonNull.INSTANCE);
        }
        if (province != null && (!in.has("city") || in.get("city").isJsonNull())) address.add("city", province.get("title"));
        address.add("province", province == null ? JsonNull.INSTANCE : city(province));
        address.add("district", district == null ? JsonNull.INSTANCE : district);
    }

    /** The item of the list with this id (only the named fields when some are named), or an empty object. */
    private static JsonObject byId(JsonArray items, int id, String... fields) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsInt() != id) continue;
            if (fields.length == 0) return item;
            JsonObject some = new JsonObject();
            for (String field : fields) some.add(field, item.get(field));
            return some;
        }
        return new JsonObject();
    }

    private JsonObject province(int id) {
        for (JsonElement p : data.getAsJsonArray("provinces")) {
            if (p.getAsJsonObject().get("id").getAsInt() == id) return p.getAsJsonObject();
        }
        throw new ApiServer.ApiError(404, "No such province.");
    }

    private static JsonObject city(JsonObject province) {
        JsonObject city = new JsonObject();
        city.add("id", province.get("id"));
        city.add("title", province.get("title"));
        return city;
    }
}
