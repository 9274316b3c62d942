// Stands in for the clinic's HTTP API: its in-memory state (patients by phone, one-time SMS codes, access and refresh tokens).
package stubs.api;

import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/** Thread-safe: every method locks the state. */
public final class ApiState {

    /** A patient account, made on the first confirmed SMS code for its phone. */
    public record Patient(int userId, String phone) {
    }

    /** A pair of tokens handed out at log-in and at each refresh. */
    public record Tokens(String token, String refreshToken) {
    }

    private record SmsCode(String code, Instant expires) {
    }

    private record Session(Patient patient, String token, Instant expires) {
    }

    private static final int MAX_WRONG_CODES = 5;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Patient> patientsByPhone = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    private final Map<String, Integer> wrongCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private String lastCode;
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private Duration codeLifetime = Duration.ofMinutes(5);
    private Duration tokenLifetime = Duration.ofHours(1);

    /** "+38 050-123 45 67" and "+380501234567" are one phone; 422 when it is not 10 to 15 digits. */
    public static String normalizePhone(String phone) {
        String p = phone == null ? "" : phone.replaceAll("[\\s()\\-]", "");
        if (!p.matches("\\+?\\d{10,15}")) throw new ApiServer.ApiError(422, "The phone number is not valid.");
        return p.startsWith("+") ? p : "+" + p;
    }

    /** Makes up a new code for the phone (the earlier one no longer works), logs it as the SMS and returns it. */
    public synchronized String sendCode(String phone) {
        String p = normalizePhone(phone);
        String code = String.format("%04d", random.nextInt(10_000));
        codes.put(p, new SmsCode(code, Instant.now().plus(codeLifetime)));
        wrongCodes.remove(p);
        lastCodes.put(p, code);
        lastCode = code;
        ApiServer.log("SMS to " + p + ": your log-in code is " + code);
        return code;
    }

    /**
     * Checks the code sent to the phone. The right code logs in once (it is then used up), making
     * the patient on a first log-in; a wrong, expired or used code is refused with 422.
     */
    public synchronized Tokens confirmCode(String phone, String code) {
        String p = normalizePhone(phone);
        SmsCode sent = codes.get(p);
        if (sent == null) throw new ApiServer.ApiError(422, "The code is wrong or has already been used. Request a new code.");
        if (Instant.now().isAfter(sent.expires())) {
            codes.remove(p);
            throw new ApiServer.ApiError(422, "The code has expired. Request a new code.");
        }
        if (!sent.code().equals(code == null ? "" : code.trim())) {
            int wrong = wrongCodes.merge(p, 1, Integer::sum);
            if (wrong >= MAX_WRONG_CODES) codes.remove(p);
            throw new ApiServer.ApiError(422, "The code is wrong.");
        }
        codes.remove(p);
        wrongCodes.remove(p);
        Patient patient = patientsByPhone.computeIfAbsent(p, k -> new Patient(patientsByPhone.size() + 1, k));
        return newSession(patient);
    }

    /** Swaps a refresh token for new tokens; the old pair stops working. 401 for an unknown one. */
    public synchronized Tokens refresh(String refreshToken) {
        Session session = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (session == null) throw new ApiServer.ApiError(401, "The refresh token is not valid.");
        accessTokens.remove(session.token());
        return newSession(session.patient());
    }

    /** The patient of a live access token, or null for an unknown or expired one. */
    public synchronized Patient patientByAccessToken(String token) {
        Session session = accessTokens.get(token);
        if (session == null) return null;
        if (Instant.now().isAfter(session.expires())) {
            accessTokens.remove(token);
            return null;
        }
        return session.patient();
    }

    /** The patient registered with this phone, or null. */
    public synchronized Patient patientByPhone(String phone) {
        return patientsByPhone.get(normalizePhone(phone));
    }

    /** The code last sent to the phone, or with a null phone to any phone; null when none was sent. */
    public synchronized String lastSmsCode(String phone) {
        return phone == null ? lastCode : lastCodes.get(normalizePhone(phone));
    }

    /** How long a new SMS code works (5 minutes unless a test shortens it). */
    public synchronized void setCodeLifetime(Duration lifetime) {
        codeLifetime = lifetime;
    }

    /** How long a new access token works (1 hour unless a test shortens it); refresh tokens do not expire. */
    public synchronized void setTokenLifetime(Duration lifetime) {
        tokenLifetime = lifetime;
    }

    private Tokens newSession(Patient patient) {
        String token = newToken(), refreshToken = newToken();
        Session session = new Session(patient, token, Instant.now().plus(tokenLifetime));
        accessTokens.put(token, session);
        refreshTokens.put(refreshToken, session);
        return new Tokens(token, refreshToken);
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }
}
