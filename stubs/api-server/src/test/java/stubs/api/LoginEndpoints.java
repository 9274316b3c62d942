// Stands in for the clinic's HTTP API: log-in by SMS code and token refresh.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class LoginEndpoints implements Endpoints {

    @Override
    public void register(ApiServer server) {
        // Phone: {"phone"}. Makes up a code, "sends" it (the log shows it) and says where it went.
        server.route("POST", "api/login/by-sms", request -> {
            String phone = ApiState.normalizePhone(request.requireString("phone"));
            request.state().sendCode(phone);
            return Envelope.message("The code was sent to " + phone + ".");
        });
        // Code: {"code", "phone", "bonusFishkaAccept"} -> CodeResponse: {"token", "refresh_token"}.
        server.route("POST", "api/login/confirm-sms", request -> {
            ApiState.Tokens tokens = request.state().confirmCode(request.requireString("phone"), request.requireString("code"));
            JsonObject reply = new JsonObject();
            reply.addProperty("token", tokens.token());
            reply.addProperty("refresh_token", tokens.refreshToken());
            return reply;
        });
        // RefreshToken: {"refreshToken"} -> RefreshTokenResponse: {"refreshToken", "token"}; 401 for an unknown one.
        server.route("POST", "api/token/refresh", request -> {
            JsonElement refreshToken = request.json().get("refreshToken");
            ApiState.Tokens tokens = request.state().refresh(
                    refreshToken == null || refreshToken.isJsonNull() ? null : refreshToken.getAsString());
            JsonObject reply = new JsonObject();
            reply.addProperty("refreshToken", tokens.refreshToken());
            reply.addProperty("token", tokens.token());
            return reply;
        });
    }
}
