// Stands in for the clinic's HTTP API: doctors, specialties and symptoms from the back office's data file, filtered and searched.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class DoctorEndpoints implements Endpoints {

    @Override
    public void register(ApiServer server) {
        // -> Response<DoctorResponse>, one page; filter[type], filter[specialty], filter[hospital] and
        // filter[fullName] (part of the name, any case) narrow the list.
        server.route("GET", "api/doctors", request -> {
            JsonArray specialties = request.backOffice().list("specialties");
            String type = request.query("filter[type]"), specialty = request.query("filter[specialty]");
            String hospital = request.query("filter[hospital]"), name = request.query("filter[fullName]");
            JsonArray items = new JsonArray();
            for (JsonElement element : request.backOffice().list("doctors")) {
                JsonObject doctor = element.getAsJsonObject();
                JsonObject reply = doctorReply(doctor, specialties);
                if (type != null && !contains(doctor.getAsJsonArray("types"), type)) continue;
                if (specialty != null && !contains(doctor.getAsJsonArray("specialties"), specialty)) continue;
                if (hospital != null && !contains(doctor.getAsJsonArray("clinics"), hospital)) continue;
                if (name != null && !reply.getAsJsonObject("employee").get("fullName").getAsString()
                        .toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) continue;
                items.add(reply);
            }
            return Envelope.page(request, items);
        });
        // -> Response<SpecialityResponse>, one page of the back office's specialties.
        server.route("GET", "api/specialty", request -> Envelope.page(request, request.backOffice().list("specialties")));
        // -> Response<Symptoms> ({id, title}) without search; with ?search= the symptoms whose title
        // holds the text, each as DisturbData with its specialties in full.
        server.route("GET", "api/symptoms", request -> {
            String search = request.query("search");
            JsonArray specialties = request.backOffice().list("specialties");
            JsonArray items = new JsonArray();
            for (JsonElement element : request.backOffice().list("symptoms")) {
                JsonObject symptom = element.getAsJsonObject();
                JsonObject reply = new JsonObject();
                reply.add("id", symptom.get("id"));
                reply.add("title", symptom.get("title"));
                if (search != null) {
                    String text = search.trim().toLowerCase(Locale.ROOT);
                    if (text.isEmpty() || !symptom.get("title").getAsString().toLowerCase(Locale.ROOT).contains(text)) continue;
                    reply.add("specialty", byIds(specialties, symptom.getAsJsonArray("specialties")));
                }
                items.add(reply);
            }
            return Envelope.page(request, items);
        });
    }

    /** DoctorResponse: the doctor's own fields, "employee" with the name parts and both specialty lists. */
    static JsonObject doctorReply(JsonObject doctor, JsonArray specialties) {
        JsonArray own = new JsonArray();
        for (JsonElement s : byIds(specialties, doctor.getAsJsonArray("specialties"))) {
            JsonObject full = s.getAsJsonObject(), item = new JsonObject();
            item.add("id", full.get("id"));
            item.add("imageUrl", full.get("imageUrl"));
            item.add("title", full.get("title"));
            item.add("description", full.get("description"));
            own.add(item);
        }
        JsonObject employee = new JsonObject();
        for (String field : new String[]{"photoUrl", "firstName", "patronymic", "lastName", "profession"}) {
            employee.add(field, doctor.get(field));
        }
        employee.addProperty("fullName", doctor.get("lastName").getAsString() + " " + doctor.get("firstName").getAsString()
                + " " + doctor.get("patronymic").getAsString());
        employee.add("specialty", own.deepCopy());
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"id", "educationSpecialty", "description", "educationType", "experience"}) {
            reply.add(field, doctor.get(field));
        }
        reply.add("employee", employee);
        reply.add("specialty", own);
        return reply;
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) if (e.getAsString().equals(id.trim())) return true;
        return false;
    }

    private static JsonArray byIds(JsonArray all, JsonArray ids) {
        JsonArray found = new JsonArray();
        for (JsonElement id : ids) {
            for (JsonElement item : all) {
                if (item.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) found.add(item);
            }
        }
        return found;
    }
}
