// Stands in for the clinic's HTTP API: the patient's loyalty bonus account (registration, SMS confirmation, balance).
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Bonus accounts by patient. Registering opens an account (with the balance the programme already
 * holds for the patient's phone in bonuses.json, else the welcome balance) and texts a code to the
 * patient's phone; the account counts only once that code is confirmed. A wrong code is refused.
 */
public final class BonusEndpoints implements Endpoints {

    /** The data file on the test class path. */
    public static final String RESOURCE = "/stubs/api/bonuses.json";

    private static final Map<ApiServer, BonusEndpoints> SERVED = new WeakHashMap<>();

    private static final class Account {
        final JsonObject profile;
        final float balance;
        String code;
        boolean confirmed;

        Account(JsonObject profile, float balance) {
            this.profile = profile;
            this.balance = balance;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, Account> accounts = new HashMap<>();
    private JsonObject data;

    @Override
    public void register(ApiServer server) {
        data = load();
        synchronized (SERVED) {
            SERVED.put(server, this);
        }
        // -> FishkaBonusResponse: {"bonus": {"fishka": {"primaryBalance", "authNeeded", "registerNeeded"}}}.
        server.route("GET", "api/patients/bonuses", request -> {
            ApiState.Patient patient = request.patient();
            JsonObject fishka = new JsonObject();
            synchronized (this) {
                Account account = accounts.get(patient.userId());
                fishka.addProperty("primaryBalance", account != null && account.confirmed ? account.balance : 0f);
                fishka.addProperty("authNeeded", account != null && !account.confirmed);
                fishka.addProperty("registerNeeded", account == null);
            }
            JsonObject bonus = new JsonObject();
            bonus.add("fishka", fishka);
            JsonObject reply = new JsonObject();
            reply.add("bonus", bonus);
            return reply;
        });
        // FishkaFullRegistration: {"profile": {"firstName", "lastName", "patronymic", "birthDate"}, "integrationName"}.
        server.route("POST", "api/patients/bonuses/register", request -> {
            ApiState.Patient patient = request.patient();
            integration(request);
            JsonElement profile = request.json().get("profile");
            if (profile == null || !profile.isJsonObject()) throw new ApiServer.ApiError(422, "The profile field is required.");
            for (String field : new String[]{"firstName", "lastName", "birthDate"}) {
                JsonElement value = profile.getAsJsonObject().get(field);
                if (value == null || value.isJsonNull() || value.getAsString().isBlank()) {
                    throw new ApiServer.ApiError(422, "The profile." + field + " field is required.");
                }
            }
            synchronized (this) {
                Account account = accounts.get(patient.userId());
                if (account != null && account.confirmed) throw new ApiServer.ApiError(422, "The bonus account is already registered.");
                account = new Account(profile.getAsJsonObject(), memberBalance(patient.phone()));
                account.code = String.format("%04d", random.nextInt(10000));
                accounts.put(patient.userId(), account);
                // No text message goes out in this stub: the code is only written to the server
                // log, and lastCode and textCode let a test read or replace it, while the clinic's
                // service texts it to the patient's phone.
                ApiServer.log("SMS to " + patient.phone() + ": your bonus account code is " + account.code);
            }
            return Envelope.message("The code was sent to " + patient.phone() + ".");
        });
        // ConfirmSmsFishka: {"authCode", "integrationName"}.
        server.route("POST", "api/patients/bonuses/auth", request -> {
            ApiState.Patient patient = request.patient();
            integration(request);
            String code = request.requireString("authCode").trim();
            synchronized (this) {
                Account account = accounts.get(patient.userId());
                if (account == null) throw new ApiServer.ApiError(422, "Register the bonus account first.");
                if (account.confirmed) throw new ApiServer.ApiError(422, "The bonus account is already confirmed.");
                if (!code.equals(account.code)) throw new ApiServer.ApiError(422, "The code is wrong.");
                account.confirmed = true;
                account.code = null;
            }
            return Envelope.message("The bonus account is registered.");
        });
    }

    /** The bonus code last texted to the patient by this server, or null. */
    public static String lastCode(ApiServer server, int userId) {
        BonusEndpoints endpoints;
        synchronized (SERVED) {
            endpoints = SERVED.get(server);
        }
        if (endpoints == null) return null;
        synchronized (endpoints) {
            Account account = endpoints.accounts.get(userId);
            return account == null ? null : account.code;
        }
    }

    /** Texts the patient this code in place of the last one, as a test chooses it. */
    public static void textCode(ApiServer server, int userId, String code) {
        BonusEndpoints endpoints;
        synchronized (SERVED) {
            endpoints = SERVED.get(server);
        }
        synchronized (endpoints) {
            endpoints.accounts.get(userId).code = code;
        }
    }

    private static void integration(Request request) {
        JsonElement name = request.json().get("integrationName");
        if (name == null || !"fishka".equals(name.getAsString())) throw new ApiServer.ApiError(422, "Unknown bonus programme.");
    }

    private float memberBalance(String phone) {
        JsonElement members = data.get("members");
        if (members != null && members.isJsonArray()) {
            for (JsonElement member : (JsonArray) members) {
                if (phone.equals(member.getAsJsonObject().get("phone").getAsString())) {
                    return member.getAsJsonObject().get("primaryBalance").getAsFloat();
                }
            }
        }
        JsonElement welcome = data.get("welcomeBalance");
        return welcome == null ? 0f : welcome.getAsFloat();
    }

    private static JsonObject load() {
        try (InputStream in = BonusEndpoints.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
