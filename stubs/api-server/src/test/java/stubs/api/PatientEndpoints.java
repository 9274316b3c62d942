// Stands in for the clinic's HTTP API: the logged-in patient's own data.
package stubs.api;

import com.google.gson.JsonObject;

final class PatientEndpoints implements Endpoints {

    @Override
    public void register(ApiServer server) {
        // -> EntityResponse<UserModel>: {"entity": {"userId", "phone"}} of the Bearer token's patient.
        server.route("GET", "api/patients", request -> {
            ApiState.Patient patient = request.patient();
            JsonObject user = new JsonObject();
            user.addProperty("userId", patient.userId());
            user.addProperty("phone", patient.phone());
            return Envelope.entity(user);
        });
    }
}
