// Stands in for the clinic's HTTP API: booking consultations (time slots, prices, appointments), subscriptions, promo-code discounts and payments, over booking.json; payments go to a billing page on its own localhost port.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Appointments and subscription purchases are orders of a patient. An order with something to pay
 * gets a payment whose page the billing service serves: the page answers UNPAID until the payment
 * is paid, which only {@link #markPaid} does (there is no way to pay from the page). Confirming
 * payment processing checks the payment with billing. A booked subscription covering a specialty
 * makes online consultations of it free; a promo code lowers a price by its percentage.
 */
public final class BookingEndpoints implements Endpoints {

    public static final String RESOURCE = "/stubs/api/booking.json";

    private static final Map<ApiServer, BookingEndpoints> BY_SERVER = new WeakHashMap<>();

    /** An appointment or a subscription purchase. */
    private static final class Order {
        final int id;
        final int userId;
        final String kind;
        final int subscription;
        final int card;
        final int doctor;
        final String start;
        final int specialty;
        final double price;
        final Integer paymentId;
        String status;
        Integer hospital;
        String address;
        /** How it is held (the app's ChatType code: 0 chat, 1 phone, 2 video, 3 home, 4 clinic). */
        int method;
        /** Where the consultation stands, as the back office moves it: new, start, in_process, closed, done. */
        String stage = "new";
        /** The doctor's conclusions, given on closing: texts, titled lists, analysis and drugs as catalogue ids. */
        JsonObject results;

        Order(int id, int userId, String kind, int subscription, int card, int doctor, String start, int specialty,
              double price, Integer paymentId) {
            this.id = id;
            this.userId = userId;
            this.kind = kind;
            this.subscription = subscription;
            this.card = card;
            this.doctor = doctor;
            this.start = start;
            this.specialty = specialty;
            this.price = price;
            this.paymentId = paymentId;
            this.status = paymentId == null ? "paid" : "unpaid";
        }
    }

    private final JsonObject data;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<Integer, Boolean> payments = new HashMap<>();
    private final Set<String> takenSlots = new HashSet<>();
    private int nextOrder = 1001;
    private int nextPayment = 7001;
    private HttpServer billing;
    private ApiServer server;

    public BookingEndpoints() {
        try (InputStream in = BookingEndpoints.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The booking stand-in serving under this API server. */
    public static synchronized BookingEndpoints of(ApiServer server) {
        return BY_SERVER.get(server);
    }

    /** Test-only switch: the billing service takes this payment as paid. */
    public synchronized void markPaid(int paymentId) {
        if (!payments.containsKey(paymentId)) throw new IllegalArgumentException("No payment " + paymentId);
        payments.put(paymentId, true);
    }

    /** The status of an order (appointment id, or a subscription purchase's id): unpaid, paid or cancelled; null when unknown. */
    public synchronized String orderStatus(int id) {
        Order order = orders.get(id);
        return order == null ? null : order.status;
    }

    /** Where and with whom an order is booked: "doctor start", then " hospital id" or " at street, house"; null when unknown. */
    public synchronized String orderPlace(int id) {
        Order order = orders.get(id);
        if (order == null) return null;
        return order.doctor + " " + order.start + (order.hospital == null ? "" : " hospital " + order.hospital)
                + (order.address == null ? "" : " at " + order.address);
    }

    /** The status of the patient's latest purchase of a subscription: unpaid, paid or cancelled; null when none. */
    public synchronized String subscriptionStatus(String phone, int subscription) {
        String status = null;
        for (Order o : orders.values()) {
            if (o.kind.equals("subscription") && o.subscription == subscription
                    && server.state().patientByPhone(phone) != null
                    && o.userId == server.state().patientByPhone(phone).userId()) status = o.status;
        }
        return status;
    }

    /** The base URL of the billing service's pages, ending with "/". */
    public String billingUrl() {
        return "http://127.0.0.1:" + billing.getAddress().getPort() + "/";
    }

    @Override
    public void register(ApiServer server) {
        synchronized (BookingEndpoints.class) {
            BY_SERVER.put(server, this);
        }
        this.server = server;
        startBilling();

        // -> BookingButtonsResponse: which ways of booking a specialty has, with their prices.
        server.route("GET", "api/consultations/booking/initial/specialty/{specialty}", request -> {
            JsonObject specialty = specialty(request, request.intParam("specialty"));
            JsonObject reply = new JsonObject();
            for (int type = 0; type < 3; type++) {
                Double price = price(specialty, type);
                JsonObject button = new JsonObject();
                button.addProperty("enabled", price != null);
                button.addProperty("price", price == null ? null : money(price));
                reply.add(String.valueOf(type), button);
            }
            return reply;
        });

        // -> EntityResponse<RandomDoctor>: the doctor with the earliest free time and that doctor's free times.
        server.route("GET", "api/consultations/booking/doctor/specialty/{id}/type/{type}", request -> {
            request.patient();
            int specialty = request.intParam("id");
            int type = request.intParam("type");
            specialty(request, specialty);
            JsonObject reply = new JsonObject();
            Integer best = null;
            String bestStart = null;
            for (JsonElement e : data.getAsJsonArray("schedule")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("specialty").getAsInt() != specialty || !hasType(row, type)) continue;
                List<String> free = freeStarts(row);
                if (!free.isEmpty() && (bestStart == null || free.get(0).compareTo(bestStart) < 0)) {
                    best = row.get("doctor").getAsInt();
                    bestStart = free.get(0);
                }
            }
            reply.add("doctor", best == null ? JsonNull.INSTANCE : doctor(request, best));
            reply.add("periods", best == null ? new JsonArray() : periods(best, specialty, type));
            return Envelope.entity(reply);
        });

        // -> EntityResponse<ConsultationTimeString>: a chosen doctor's free times.
        server.route("GET", "api/consultations/booking/doctor/{doctorId}/specialty/{id}/type/{type}", request -> {
            request.patient();
            JsonObject reply = new JsonObject();
            reply.add("periods", periods(request.intParam("doctorId"), request.intParam("id"), request.intParam("type")));
            return Envelope.entity(reply);
        });

        // -> Response<AllClinicsResponse>: the clinic networks with how many of their hospitals see the specialty.
        server.route("GET", "api/hospitals/specialty/{id}", request -> {
            int specialty = request.intParam("id");
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("hospitalNetworks")) {
                JsonObject network = e.getAsJsonObject();
                int count = hospitals(request, network, specialty).size();
                if (count == 0) continue;
                JsonObject item = new JsonObject();
                for (String key : List.of("id", "title", "integrationName", "imageUrl")) item.add(key, network.get(key));
                item.addProperty("hospitalCount", count);
                items.add(item);
            }
            return Envelope.page(request, items);
        });
        // -> Response<ClinicAddressResponse>: a network's hospitals, all or those seeing the specialty.
        server.route("GET", "api/hospitals/{id}", request -> Envelope.page(request, hospitals(request, network(request.intParam("id")), 0)));
        server.route("GET", "api/hospitals/{id}/specialty/{specialty}",
                request -> Envelope.page(request, hospitals(request, network(request.intParam("id")), request.intParam("specialty"))));
        // -> Response<ClinicData>: every hospital with its network.
        server.route("GET", "api/clinics", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("hospitalNetworks")) {
                JsonObject network = e.getAsJsonObject();
                for (JsonElement h : hospitals(request, network, 0)) {
                    JsonObject item = h.getAsJsonObject().deepCopy();
                    item.add("title", hospital(request, item.get("id").getAsInt()).get("title"));
                    item.add("provider", network.get("title"));
                    item.addProperty("providerId", network.get("id").getAsString());
                    items.add(item);
                }
            }
            return Envelope.page(request, items);
        });

        // -> EntityResponse<ConsultationTime>: a chosen doctor's free seances in a hospital.
        server.route("GET", "api/consultations/booking/hospital/{hospital}/doctor/{doctor}/specialty/{specialty}", request -> {
            request.patient();
            JsonObject reply = new JsonObject();
            reply.add("periods", seances(request.intParam("doctor"), request.intParam("specialty"), 2, atHospital(request.intParam("hospital"))));
            return Envelope.entity(reply);
        });
        // -> EntityResponse<RandomDoctorHospital>: the doctor with the earliest free seance in a hospital, or at home in a district.
        server.route("GET", "api/consultations/booking/hospital/{hospital}/doctor/specialty/{specialty}",
                request -> earliest(request, request.intParam("specialty"), 2, atHospital(request.intParam("hospital"))));
        server.route("GET", "api/consultations/booking/home/doctor/specialty/{specialty}/district/{district}",
                request -> earliest(request, request.intParam("specialty"), 1, inDistrict(request.intParam("district"))));

        // -> ConsultationPrice: what the card's patient pays (subscription and bonuses taken into account).
        ApiServer.Handler calculate = request -> calculate(request, false);
        server.route("GET", "api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}", calculate);
        server.route("GET", "api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}", calculate);
        server.route("GET", "api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}/date/{date}", calculate);
        server.route("POST", "api/consultations/calculate/specialty/{specialityId}/type/{typeId}/card/{cardId}/doctor/{doctorId}/date/{date}",
                request -> calculate(request, true));


        // AppointmentBase -> EntityResponse<ConsultationBooking>: takes the time, prices it and, when something is due, opens a payment.
        server.route("POST", "api/consultations/booking/doctor/specialty/{id}", request -> {
            ApiState.Patient patient = request.patient();
            int specialtyId = request.intParam("id");
            JsonObject specialty = specialty(request, specialtyId);
            JsonObject body = request.json();
            JsonObject appointment = body.has("appointment") && body.get("appointment").isJsonObject()
                    ? body.getAsJsonObject("appointment") : null;
            if (appointment == null) throw new ApiServer.ApiError(422, "The appointment field is required.");
            int doctor = intField(appointment, "doctor");
            int card = intField(appointment, "patientCard");
            String method = appointment.has("method") && !appointment.get("method").isJsonNull() ? appointment.get("method").getAsString() : "";
            int type = "3".equals(method) ? 1 : "4".equals(method) ? 2 : 0;
            String start = appointment.has("start") && !appointment.get("start").isJsonNull() ? appointment.get("start").getAsString() : null;
            Integer hospital = type == 2 ? intField(appointment, "hospital") : null;
            JsonObject address = appointment.has("address") && appointment.get("address").isJsonObject() ? appointment.getAsJsonObject("address") : null;
            if (type == 1 && address == null) throw new ApiServer.ApiError(422, "The address field is required.");
            String promo = appointment.has("promocode") && !appointment.get("promocode").isJsonNull() ? appointment.get("promocode").getAsString() : null;
            Double listPrice = price(specialty, type);
            if (listPrice == null) throw new ApiServer.ApiError(422, "This specialty is not booked this way.");
            synchronized (this) {
                checkCard(patient, card);
                // In a clinic the time is the chosen seance there; at home it must be free in the address's district.
                if (type == 2) start = seanceStart(doctor, specialtyId, hospital, intField(appointment, "integrationSeance"));
                List<String> free = type == 0 ? freeStarts(doctor, specialtyId, type)
                        : type == 1 ? starts(seances(doctor, specialtyId, 1, inDistrict(intField(address, "district")))) : List.of();
                if (start == null || (type != 2 && !free.contains(start))) {
                    throw new ApiServer.ApiError(422, "This time is no longer free.");
                }
                double due = coveredBySubscription(patient.userId(), specialtyId, type) ? 0 : listPrice;
                if (promo != null && !promo.isBlank()) {
                    JsonObject code = promoCode(promo);
                    if (code == null || !promoCovers(code, "specialties", specialtyId)) {
                        throw new ApiServer.ApiError(422, "The promo code is not valid.");
                    }
                    due = due * (100 - code.get("discountPercent").getAsInt()) / 100;
                }
                Order order = newOrder(patient, "appointment", 0, card, doctor, start, specialtyId, due);
                order.hospital = hospital;
                order.method = method.matches("\\d") ? Integer.parseInt(method) : 0;
                if (address != null) order.address = text(address, "thoroughfare") + ", " + text(address, "houseNumber");
                takenSlots.add(doctor + "|" + start);
                JsonObject reply = new JsonObject();
                reply.addProperty("id", order.id);
                reply.addProperty("status", order.status);
                reply.addProperty("paymentType", "card");
                JsonObject s = new JsonObject();
                s.add("id", specialty.get("id"));
                s.add("imageUrl", specialty.get("imageUrl"));
                s.add("title", specialty.get("title"));
                reply.add("specialty", s);
                reply.add("payment", payment(order));
                reply.addProperty("start", start);
                reply.addProperty("duration", String.valueOf(data.get("consultationMinutes").getAsInt()));
                reply.addProperty("method", type);
                reply.add("receipt", receipt(listPrice, due));
                return Envelope.entity(reply);
            }
        });

        // An unpaid appointment is dropped and its time freed.
        server.route("DELETE", "api/appointments/{id}", request -> {
            ApiState.Patient patient = request.patient();
            synchronized (this) {
                Order order = ownOrder(patient, request.intParam("id"), "appointment");
                if ("paid".equals(order.status)) throw new ApiServer.ApiError(422, "A paid appointment can not be removed.");
                cancel(order);
            }
            return Envelope.message("The appointment was removed.");
        });

        // Payment processing is confirmed only when billing has the payment as paid. The id is an appointment's,
        // else a subscription of the patient's (as the payment screen sends it).
        server.route("POST", "api/appointments/{id}/confirm-payment-processing", request -> {
            ApiState.Patient patient = request.patient();
            int id = request.intParam("id");
            synchronized (this) {
                Order order = orders.get(id);
                if (order == null || order.userId != patient.userId()) order = pendingSubscription(patient, id);
                if (order == null) throw new ApiServer.ApiError(404, "Not found: order " + id);
                if (!"paid".equals(order.status)) {
                    if (order.paymentId == null || !payments.get(order.paymentId)) {
                        throw new ApiServer.ApiError(422, "The payment has not been received.");
                    }
                    order.status = "paid";
                }
            }
            return Envelope.message("The payment was confirmed.");
        });

        // -> EntityResponse<SubscriptionDetail>: the offer (its template) as the offer screen shows it.
        server.route("GET", "api/subscriptions/{id}", request -> {
            JsonObject subscription = subscription(request.intParam("id"));
            JsonObject detail = new JsonObject();
            detail.add("id", subscription.get("id"));
            detail.add("title", subscription.get("title"));
            detail.add("price", subscription.get("price"));
            detail.add("activePeriod", subscription.get("activePeriod"));
            detail.add("specialtyScope", subscription.get("specialtyScope"));
            detail.add("template", subscription.get("template"));
            JsonArray map = new JsonArray();
            for (JsonElement s : subscription.getAsJsonArray("specialties")) {
                JsonObject entry = new JsonObject();
                entry.add("specialty", specialty(request, s.getAsInt()));
                map.add(entry);
            }
            detail.add("specialtyMap", map);
            return Envelope.entity(detail);
        });

        // -> Response<Subscriptions>: the offers, or with filter[onlyBooked]=1 the patient's paid ones.
        server.route("GET", "api/subscriptions", request -> {
            ApiState.Patient patient = request.patient();
            boolean onlyBooked = request.queryInt("filter[onlyBooked]", 0) == 1;
            JsonArray items = new JsonArray();
            synchronized (this) {
                for (JsonElement e : data.getAsJsonArray("subscriptions")) {
                    JsonObject s = e.getAsJsonObject();
                    boolean booked = bookedSubscription(patient.userId(), s.get("id").getAsInt()) != null;
                    if (onlyBooked && !booked) continue;
                    items.add(subscriptionItem(s, booked, null));
                }
            }
            return Envelope.page(request, items);
        });

        // SubscriptionBonusesAuth or PromoCode -> EntityResponse<PaymentResponse | Subscriptions>: a purchase of the
        // subscription for the card; a promo code lowers (or clears) the price, and an unknown one is refused.
        server.route("POST", "api/subscriptions/{subscription}/cards/{cardId}", request -> {
            ApiState.Patient patient = request.patient();
            JsonObject subscription = subscription(request.intParam("subscription"));
            int subscriptionId = subscription.get("id").getAsInt();
            int card = request.intParam("cardId");
            JsonObject body = request.json();
            String promo = body.has("promocode") && !body.get("promocode").isJsonNull() ? body.get("promocode").getAsString().trim() : null;
            double listPrice = subscription.get("price").getAsDouble();
            double due = listPrice;
            if (promo != null) {
                JsonObject code = promoCode(promo);
                if (code == null || !promoCovers(code, "subscription", subscriptionId)) {
                    throw new ApiServer.ApiError(422, "The promo code is not valid.");
                }
                due = listPrice * (100 - code.get("discountPercent").getAsInt()) / 100;
            }
            synchronized (this) {
                checkCard(patient, card);
                if (bookedSubscription(patient.userId(), subscriptionId) != null) {
                    throw new ApiServer.ApiError(422, "The subscription is already booked.");
                }
                Order pending = pendingSubscription(patient, subscriptionId);
                if (pending != null) cancel(pending);
                Order order = newOrder(patient, "subscription", subscriptionId, card, 0, null, 0, due);
                JsonObject reply = subscriptionItem(subscription, "paid".equals(order.status), order);
                reply.add("receipt", receipt(listPrice, due));
                return Envelope.entity(reply);
            }
        });

        // ?code -> SubscriptionEntityResponse<SportPromoResponse>: what a promo code offers; 404 for an unknown code.
        // Type 0 is one subscription ("subscription"), type 1 a choice of subscriptions (listed as "specialty").
        server.route("GET", "api/promocode", request -> {
            request.patient();
            JsonObject code = promoCode(request.query("code") == null ? "" : request.query("code").trim());
            if (code == null) throw new ApiServer.ApiError(404, "The promo code is not valid.");
            JsonObject entity = new JsonObject();
            for (String key : List.of("type", "id", "specialtyScope")) entity.add(key, code.has(key) ? code.get(key) : JsonNull.INSTANCE);
            entity.add("patientCard", JsonNull.INSTANCE);
            JsonArray offered = new JsonArray();
            JsonElement covered = code.has("subscription") ? code.get("subscription") : new JsonArray();
            for (JsonElement id : covered.isJsonArray() ? covered.getAsJsonArray() : List.of(covered)) {
                JsonObject subscription = new JsonObject();
                subscription.add("id", id);
                subscription.add("title", subscription(id.getAsInt()).get("title"));
                offered.add(subscription);
            }
            entity.add("specialty", code.get("type").getAsInt() == 1 ? offered : JsonNull.INSTANCE);
            JsonObject reply = new JsonObject();
            reply.add("entity", entity);
            if (code.get("type").getAsInt() == 0) reply.add("subscription", offered.get(0));
            return reply;
        });

        // The patient's unpaid purchase of the subscription is dropped (DELETE api/subscriptions/{id}, also per card).
        ApiServer.Handler cancelSubscription = request -> {
            ApiState.Patient patient = request.patient();
            synchronized (this) {
                Order order = pendingSubscription(patient, request.intParam("id"));
                if (order == null) throw new ApiServer.ApiError(404, "No unpaid purchase of this subscription.");
                cancel(order);
            }
            return Envelope.message("The purchase was cancelled.");
        };
        server.route("DELETE", "api/subscriptions/{id}", cancelSubscription);
        server.route("DELETE", "api/subscriptions/{id}/cards/{card}", cancelSubscription);
    }

    /** -> ConsultationPrice: what the card's patient pays (a covering subscription, then bonuses when sent). */
    private Object calculate(Request request, boolean withBonuses) {
        ApiState.Patient patient = request.patient();
        int specialty = request.intParam("specialityId");
        int type = request.intParam("typeId");
        Double price = price(specialty(request, specialty), type);
        if (price == null) throw new ApiServer.ApiError(422, "This specialty is not booked this way.");
        double due = coveredBySubscription(patient.userId(), specialty, type) ? 0 : price;
        if (withBonuses) due = Math.max(0, due - bonuses(request));
        JsonObject reply = new JsonObject();
        reply.addProperty("price", money(due));
        return reply;
    }

    // ---- clinics and home visits

    private JsonObject network(int id) {
        for (JsonElement e : data.getAsJsonArray("hospitalNetworks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiServer.ApiError(404, "Not found: clinic " + id);
    }

    private static JsonObject hospital(Request request, int id) {
        for (JsonElement e : request.backOffice().list("clinics")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiServer.ApiError(404, "Not found: hospital " + id);
    }

    /** ClinicAddressResponse items: a network's hospitals, those seeing the specialty unless it is 0. */
    private static JsonArray hospitals(Request request, JsonObject network, int specialty) {
        JsonArray items = new JsonArray();
        for (JsonElement id : network.getAsJsonArray("hospitals")) {
            JsonObject h = hospital(request, id.getAsInt());
            if (specialty != 0 && !h.getAsJsonArray("specialties").contains(new com.google.gson.JsonPrimitive(specialty))) continue;
            JsonObject item = new JsonObject();
            item.add("id", h.get("id"));
            item.addProperty("address", h.get("city").getAsString() + ", " + h.get("address").getAsString());
            item.addProperty("addressText", h.get("title").getAsString() + ", " + h.get("address").getAsString());
            items.add(item);
        }
        return items;
    }

    private static java.util.function.Predicate<JsonObject> atHospital(int hospital) {
        return row -> row.has("hospital") && row.get("hospital").getAsInt() == hospital;
    }

    private static java.util.function.Predicate<JsonObject> inDistrict(int district) {
        return row -> row.has("districts") && row.getAsJsonArray("districts").contains(new com.google.gson.JsonPrimitive(district));
    }

    /** A doctor's (any doctor's for 0) free times of a kind in the rows chosen, as seances {id, start, end}, earliest first. */
    private synchronized JsonArray seances(int doctor, int specialty, int type, java.util.function.Predicate<JsonObject> where) {
        List<JsonObject> found = new ArrayList<>();
        JsonArray schedule = data.getAsJsonArray("schedule");
        for (int r = 0; r < schedule.size(); r++) {
            JsonObject row = schedule.get(r).getAsJsonObject();
            if ((doctor != 0 && row.get("doctor").getAsInt() != doctor) || row.get("specialty").getAsInt() != specialty
                    || !hasType(row, type) || !where.test(row)) continue;
            JsonArray starts = row.getAsJsonArray("starts");
            for (int i = 0; i < starts.size(); i++) {
                String start = starts.get(i).getAsString();
                if (takenSlots.contains(row.get("doctor").getAsInt() + "|" + start)) continue;
                JsonObject seance = new JsonObject();
                seance.addProperty("id", (r + 1) * 100 + i);
                seance.addProperty("start", start);
                seance.addProperty("end", java.time.OffsetDateTime.parse(start, TIME)
                        .plusMinutes(data.get("consultationMinutes").getAsInt()).format(TIME));
                seance.add("doctor", row.get("doctor"));
                found.add(seance);
            }
        }
        found.sort(java.util.Comparator.comparing(o -> o.get("start").getAsString()));
        JsonArray periods = new JsonArray();
        found.forEach(periods::add);
        return periods;
    }

    private static final java.time.format.DateTimeFormatter TIME = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    private static List<String> starts(JsonArray seances) {
        List<String> starts = new ArrayList<>();
        for (JsonElement e : seances) starts.add(e.getAsJsonObject().get("start").getAsString());
        return starts;
    }

    /** The start of a doctor's free seance in a hospital, null when it is not one or no longer free. */
    private String seanceStart(int doctor, int specialty, int hospital, int seance) {
        for (JsonElement e : seances(doctor, specialty, 2, atHospital(hospital))) {
            if (e.getAsJsonObject().get("id").getAsInt() == seance) return e.getAsJsonObject().get("start").getAsString();
        }
        return null;
    }

    /** -> EntityResponse<RandomDoctorHospital>: the doctor of the earliest free seance and that doctor's seances there. */
    private Object earliest(Request request, int specialty, int type, java.util.function.Predicate<JsonObject> where) {
        request.patient();
        JsonArray all = seances(0, specialty, type, where);
        JsonObject reply = new JsonObject();
        if (all.isEmpty()) {
            reply.add("doctor", JsonNull.INSTANCE);
            reply.add("periods", new JsonArray());
        } else {
            int doctor = all.get(0).getAsJsonObject().get("doctor").getAsInt();
            JsonObject full = null;
            for (JsonElement d : request.backOffice().list("doctors")) if (d.getAsJsonObject().get("id").getAsInt() == doctor) full = d.getAsJsonObject();
            reply.add("doctor", DoctorEndpoints.doctorReply(full, request.backOffice().list("specialties")));
            reply.add("periods", seances(doctor, specialty, type, where));
        }
        return Envelope.entity(reply);
    }

    private static String text(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    // ---- billing service: the payment pages

    private void startBilling() {
        try {
            // In this stub the payment pages are served on the loopback address at a port the
            // system picks when register runs, not by the clinic's payment service; billingUrl
            // builds its URLs from that port, so the payment URLs work only on the machine running
            // the tests.
            billing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        billing.createContext("/pay/", this::payPage);
        billing.start();
        ApiServer.log("billing stand-in listening on " + billingUrl());
    }

    /** GET pay/{payment}: UNPAID until paid, then a redirect to pay/{payment}/ps/success (the app's success page). */
    private void payPage(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        int status;
        String text;
        Boolean paid = null;
        try {
            synchronized (this) {
                paid = payments.get(Integer.parseInt(parts[1]));
            }
        } catch (RuntimeException e) {
            // unknown payment, answered below
        }
        if (paid == null) {
            status = 404;
            text = "UNKNOWN PAYMENT";
        } else if (parts.length == 2 && paid) {
            exchange.getResponseHeaders().set("Location", billingUrl() + "pay/" + parts[1] + "/ps/success");
            status = 302;
            text = "PAID";
        } else {
            status = paid ? 200 : 402;
            text = paid ? "PAID" : "UNPAID";
        }
        byte[] bytes = ("<html><body><h1>" + text + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        ApiServer.log("billing GET " + exchange.getRequestURI().getPath() + " -> " + status + " " + text);
    }

    // ---- helpers (callers hold the lock where state is read or changed)

    private Order newOrder(ApiState.Patient patient, String kind, int subscription, int card, int doctor, String start,
                           int specialty, double due) {
        Integer paymentId = null;
        if (due > 0) {
            paymentId = nextPayment++;
            payments.put(paymentId, false);
        }
        Order order = new Order(nextOrder++, patient.userId(), kind, subscription, card, doctor, start, specialty, due, paymentId);
        orders.put(order.id, order);
        return order;
    }

    private void cancel(Order order) {
        order.status = "cancelled";
        if (order.start != null) takenSlots.remove(order.doctor + "|" + order.start);
    }

    private JsonElement payment(Order order) {
        if (order.paymentId == null) return JsonNull.INSTANCE;
        JsonObject payment = new JsonObject();
        payment.addProperty("id", order.paymentId);
        payment.addProperty("amount", order.price);
        payment.addProperty("status", 0);
        payment.addProperty("paymentUrl", billingUrl() + "pay/" + order.paymentId);
        return payment;
    }

    private static JsonObject receipt(double price, double due) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("price", price);
        receipt.addProperty("paidByBonuses", 0);
        receipt.addProperty("priceWithDiscount", due);
        receipt.addProperty("bonusesEarned", 0);
        return receipt;
    }

    private JsonObject subscriptionItem(JsonObject s, boolean booked, Order order) {
        JsonObject item = new JsonObject();
        item.add("id", s.get("id"));
        item.add("title", s.get("title"));
        item.add("activePeriod", s.get("activePeriod"));
        item.addProperty("price", money(s.get("price").getAsDouble()));
        item.add("specialtyScope", s.get("specialtyScope"));
        item.addProperty("isBooked", booked);
        item.addProperty("bonusOnly", false);
        item.add("description", s.getAsJsonObject("template").get("header"));
        if (order != null) item.add("payment", payment(order));
        return item;
    }

    private void checkCard(ApiState.Patient patient, int card) {
        Integer owner = MedCardEndpoints.of(server).owner(card);
        if (card <= 0 || (owner != null && owner != patient.userId())) {
            throw new ApiServer.ApiError(403, "This medical card is not yours.");
        }
    }

    private Order ownOrder(ApiState.Patient patient, int id, String kind) {
        Order order = orders.get(id);
        if (order == null || order.userId != patient.userId() || !order.kind.equals(kind) || "cancelled".equals(order.status)) {
            throw new ApiServer.ApiError(404, "Not found: " + kind + " " + id);
        }
        return order;
    }

    private Order pendingSubscription(ApiState.Patient patient, int subscription) {
        for (Order o : orders.values()) {
            if (o.userId == patient.userId() && o.kind.equals("subscription") && o.subscription == subscription
                    && "unpaid".equals(o.status)) return o;
        }
        return null;
    }

    private Order bookedSubscription(int userId, int subscription) {
        for (Order o : orders.values()) {
            if (o.userId == userId && o.kind.equals("subscription") && o.subscription == subscription && "paid".equals(o.status)) return o;
        }
        return null;
    }

    /** Online consultations of a specialty are free under a booked subscription that covers it. */
    private synchronized boolean coveredBySubscription(int userId, int specialty, int type) {
        if (type != 0) return false;
        for (Order o : orders.values()) {
            if (o.userId != userId || !o.kind.equals("subscription") || !"paid".equals(o.status)) continue;
            for (JsonElement s : subscription(o.subscription).getAsJsonArray("specialties")) {
                if (s.getAsInt() == specialty) return true;
            }
        }
        return false;
    }

    private JsonObject subscription(int id) {
        for (JsonElement e : data.getAsJsonArray("subscriptions")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiServer.ApiError(404, "Not found: subscription " + id);
    }

    private JsonObject promoCode(String text) {
        for (JsonElement e : data.getAsJsonArray("promoCodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(text)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Whether a promo code applies to a subscription ("subscription") or to a specialty's consultations ("specialties"). */
    private static boolean promoCovers(JsonObject code, String field, int id) {
        JsonElement value = code.get(field);
        if (value == null || value.isJsonNull()) return false;
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) if (e.getAsInt() == id) return true;
            return false;
        }
        return value.getAsInt() == id;
    }

    private static JsonObject specialty(Request request, int id) {
        for (JsonElement e : request.backOffice().list("specialties")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiServer.ApiError(404, "Not found: specialty " + id);
    }

    /** The list price of a specialty for a booking type (0 online, 1 at home, 2 in a clinic); null when not offered. */
    private static Double price(JsonObject specialty, int type) {
        JsonElement detail = specialty.get("detail");
        if (detail == null || !detail.isJsonObject()) return null;
        JsonElement price = detail.getAsJsonObject().get(type == 0 ? "priceOnline" : type == 1 ? "priceHome" : "priceHospital");
        return price == null || price.isJsonNull() ? null : price.getAsDouble();
    }

    private static double bonuses(Request request) {
        try {
            return request.json().getAsJsonObject("bonuses").getAsJsonObject("amount").get("amount").getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private JsonObject doctor(Request request, int id) {
        for (JsonElement e : request.backOffice().list("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsInt() != id) continue;
            JsonObject employee = new JsonObject();
            for (String key : List.of("photoUrl", "firstName", "patronymic", "lastName", "profession")) employee.add(key, d.get(key));
            employee.addProperty("fullName", d.get("lastName").getAsString() + " " + d.get("firstName").getAsString());
            JsonArray specialties = new JsonArray();
            for (JsonElement s : d.getAsJsonArray("specialties")) specialties.add(specialty(request, s.getAsInt()));
            employee.add("specialty", specialties);
            JsonObject doctor = new JsonObject();
            doctor.addProperty("id", id);
            doctor.add("educationSpecialty", d.get("educationSpecialty"));
            doctor.add("employee", employee);
            return doctor;
        }
        throw new ApiServer.ApiError(404, "Not found: doctor " + id);
    }

    private static boolean hasType(JsonObject row, int type) {
        for (JsonElement t : row.getAsJsonArray("types")) if (t.getAsInt() == type) return true;
        return false;
    }

    private synchronized List<String> freeStarts(JsonObject row) {
        List<String> free = new ArrayList<>();
        for (JsonElement s : row.getAsJsonArray("starts")) {
            if (!takenSlots.contains(row.get("doctor").getAsInt() + "|" + s.getAsString())) free.add(s.getAsString());
        }
        free.sort(null);
        return free;
    }

    private synchronized List<String> freeStarts(int doctor, int specialty, int type) {
        List<String> free = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("schedule")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("doctor").getAsInt() == doctor && row.get("specialty").getAsInt() == specialty && hasType(row, type)) {
                free.addAll(freeStarts(row));
            }
        }
        return free;
    }

    private JsonArray periods(int doctor, int specialty, int type) {
        JsonArray periods = new JsonArray();
        for (String start : freeStarts(doctor, specialty, type)) periods.add(start);
        return periods;
    }

    private static int intField(JsonObject o, String field) {
        try {
            return o.get(field).getAsInt();
        } catch (RuntimeException e) {
            throw new ApiServer.ApiError(422, "The " + field + " field is required.");
        }
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /** A patient's appointments for one medical card (cancelled ones left out): id, doctor, specialty, start, status and payment. */
    public synchronized JsonArray cardAppointments(int userId, int card) {
        JsonArray items = new JsonArray();
        for (Order o : orders.values()) {
            if (!o.kind.equals("appointment") || o.userId != userId || o.card != card || "cancelled".equals(o.status)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", o.id);
            item.addProperty("doctor", o.doctor);
            item.addProperty("specialty", o.specialty);
            item.addProperty("start", o.start);
            item.addProperty("status", o.status);
            item.addProperty("stage", o.stage);
            item.addProperty("method", o.method);
            item.add("payment", payment(o));
            items.add(item);
        }
        return items;
    }

    /**
     * All of a patient's appointments, cancelled ones too: id, doctor, specialty, start, status (of its payment),
     * whether it had something to pay, method and stage.
     */
    public synchronized JsonArray appointments(int userId) {
        JsonArray items = new JsonArray();
        for (Order o : orders.values()) {
            if (!o.kind.equals("appointment") || o.userId != userId) continue;
            JsonObject item = new JsonObject();
            item.addProperty("id", o.id);
            item.addProperty("doctor", o.doctor);
            item.addProperty("specialty", o.specialty);
            item.addProperty("start", o.start);
            item.addProperty("status", o.status);
            item.addProperty("charged", o.paymentId != null);
            item.addProperty("method", o.method);
            item.addProperty("stage", o.stage);
            items.add(item);
        }
        return items;
    }

    /** The payment (with its page's URL) of a patient's unpaid appointment; 404 for an unknown one, 422 when nothing is due. */
    public synchronized JsonElement appointmentPayment(ApiState.Patient patient, int id) {
        Order order = ownOrder(patient, id, "appointment");
        if (!"unpaid".equals(order.status) || order.paymentId == null) throw new ApiServer.ApiError(422, "Nothing is due for this appointment.");
        return payment(order);
    }

    private static final List<String> STAGES = List.of("new", "start", "in_process", "closed", "done");

    /**
     * The back office moves a paid appointment on through the stages (never back); closing it ("closed" or
     * "done") takes the doctor's results. 404 for an unknown appointment, 422 for an unpaid one or a wrong stage.
     */
    public synchronized void updateConsultation(int id, String stage, JsonObject results) {
        Order order = orders.get(id);
        if (order == null || !order.kind.equals("appointment") || "cancelled".equals(order.status)) {
            throw new ApiServer.ApiError(404, "Not found: appointment " + id);
        }
        if (!"paid".equals(order.status)) throw new ApiServer.ApiError(422, "The appointment is not paid.");
        int from = STAGES.indexOf(order.stage), to = STAGES.indexOf(stage);
        if (to < from || from >= STAGES.indexOf("closed")) {
            throw new ApiServer.ApiError(422, "The appointment can not go from " + order.stage + " to " + stage + ".");
        }
        order.stage = stage;
        if (to >= STAGES.indexOf("closed")) order.results = results == null ? new JsonObject() : results.deepCopy();
    }

    /** A patient's own appointment as it stands: id, stage, start and the results (null until closed); 404 for another's. */
    public synchronized JsonObject consultation(ApiState.Patient patient, int id) {
        Order order = ownOrder(patient, id, "appointment");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", order.id);
        reply.addProperty("status", order.stage);
        reply.addProperty("start", order.start);
        reply.add("results", order.results == null ? JsonNull.INSTANCE : order.results.deepCopy());
        return reply;
    }

    /** The doctors attending the patient's cards: [doctor, card] of each paid subscription that names an attending doctor. */
    public synchronized List<int[]> attendingDoctors(int userId) {
        List<int[]> found = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.userId != userId || !o.kind.equals("subscription") || !"paid".equals(o.status)) continue;
            JsonElement doctor = subscription(o.subscription).get("attendingDoctor");
            if (doctor != null && !doctor.isJsonNull()) found.add(new int[]{doctor.getAsInt(), o.card});
        }
        return found;
    }
}
