// Stands in for the clinic's HTTP API: the patient's notification feed, made from its appointments, their payments and results and its lab-test and pharmacy orders.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

/**
 * Each event (an appointment booked, paid, cancelled or closed with results, tests booked, medicines ordered) becomes a
 * notification the first time the feed sees it: it keeps the id and time it got then.
 */
public final class NotificationEndpoints implements Endpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");

    private record Seen(int id, String createdAt) {
    }

    private final Map<String, Seen> seen = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        // -> Response<NotificationData>: {id, type, message, createdAt, appointment: {id, doctor, specialtyTitle, status, method} or null}.
        server.route("GET", "api/devices/notifications/list", request -> {
            ApiState.Patient patient = request.patient();
            JsonArray items = new JsonArray();
            BookingEndpoints booking = BookingEndpoints.of(server);
            for (JsonElement e : booking == null ? new JsonArray() : booking.appointments(patient.userId())) {
                JsonObject visit = e.getAsJsonObject();
                String status = visit.get("status").getAsString();
                String start = ZonedDateTime.parse(visit.get("start").getAsString(), TIME).format(SHOWN);
                JsonObject appointment = appointment(request, visit);
                String key = "appointment " + visit.get("id").getAsInt();
                boolean charged = visit.get("charged").getAsBoolean();
                items.add(notification(key + " booked", "appointment", "Your consultation on " + start + " is booked."
                        + (charged ? " Pay for it to confirm it." : ""), appointment));
                if ("paid".equals(status) && charged) {
                    items.add(notification(key + " paid", "payment", "The payment for your consultation on " + start + " is received.", appointment));
                } else if ("cancelled".equals(status)) {
                    items.add(notification(key + " cancelled", "appointment", "Your consultation on " + start + " is cancelled.", appointment));
                }
                String stage = visit.get("stage").getAsString();
                if (stage.equals("closed") || stage.equals("done")) {
                    items.add(notification(key + " results", "results", "The results of your consultation on " + start + " are ready.", appointment));
                }
            }
            LabAndPharmacyEndpoints lab = LabAndPharmacyEndpoints.of(server);
            if (lab != null) {
                for (JsonElement e : lab.bookings(patient.userId())) {
                    JsonObject tests = e.getAsJsonObject();
                    StringBuilder titles = new StringBuilder();
                    for (JsonElement test : tests.getAsJsonArray("analysis")) {
                        titles.append(titles.length() == 0 ? "" : ", ").append(test.getAsJsonObject().get("title").getAsString());
                    }
                    items.add(notification("tests " + tests.get("id").getAsInt(), "analysis", "Your lab tests are booked: " + titles + ".", null));
                }
                for (JsonElement e : lab.orders(patient.userId())) {
                    String order = e.getAsJsonObject().get("integrationOrderId").getAsString();
                    items.add(notification("order " + order, "drugs", "Your pharmacy order " + order + " is placed.", null));
                }
            }
            return Envelope.page(request, items);
        });
    }

    private synchronized JsonObject notification(String key, String type, String message, JsonObject appointment) {
        Seen first = seen.computeIfAbsent(key, k -> new Seen(seen.size() + 1, ZonedDateTime.now().format(TIME)));
        JsonObject o = new JsonObject();
        o.addProperty("id", first.id());
        o.addProperty("type", type);
        o.addProperty("message", message);
        o.addProperty("createdAt", first.createdAt());
        o.add("appointment", appointment);
        return o;
    }

    /**
     * The appointment as the feed gives it: its doctor and specialty from the back office, its method and its status (its
     * stage, or "cancelled" once it is cancelled, whose stage stays where it was).
     */
    private static JsonObject appointment(Request request, JsonObject visit) {
        JsonObject doctor = new JsonObject();
        for (JsonElement e : request.backOffice().list("doctors")) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("id").getAsInt() != visit.get("doctor").getAsInt()) continue;
            for (String field : new String[]{"photoUrl", "firstName", "patronymic", "lastName"}) doctor.add(field, d.get(field));
            doctor.addProperty("fullName", d.get("lastName").getAsString() + " " + d.get("firstName").getAsString()
                    + " " + d.get("patronymic").getAsString());
        }
        String specialty = null;
        for (JsonElement e : request.backOffice().list("specialties")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() == visit.get("specialty").getAsInt()) specialty = s.get("title").getAsString();
        }
        JsonObject appointment = new JsonObject();
        appointment.add("id", visit.get("id"));
        appointment.add("doctor", doctor);
        appointment.addProperty("specialtyTitle", specialty);
        appointment.add("status", "cancelled".equals(visit.get("status").getAsString()) ? visit.get("status") : visit.get("stage"));
        appointment.add("method", visit.get("method"));
        return appointment;
    }
}
