// Stands in for the clinic's back office behind its HTTP API: the data file of onboarding pages, doctors, specialties, clinics, symptoms, FAQ and pre-consultation questions.
package stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** Read-only: each read hands out a copy, so endpoints may change what they get. */
public final class BackOffice {

    /** The data file on the test class path (stubs/api-server/src/test/resources). */
    public static final String RESOURCE = "/stubs/api/back-office.json";

    private final JsonObject data;

    private BackOffice(JsonObject data) {
        this.data = data;
    }

    public static BackOffice load() throws IOException {
        try (InputStream in = BackOffice.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IOException("Not on the class path: " + RESOURCE);
            return read(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    public static BackOffice load(Path file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return read(reader);
        }
    }

    private static BackOffice read(Reader reader) {
        return new BackOffice(JsonParser.parseReader(reader).getAsJsonObject());
    }

    /** The list kept under this name (onboarding, doctors, specialties, clinics, symptoms, questions, anamnesis); empty when absent. */
    public JsonArray list(String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray().deepCopy() : new JsonArray();
    }

    /** The settings object kept under this name, e.g. minAppVersion; empty when absent. */
    public JsonObject settings(String name) {
        JsonElement value = data.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject().deepCopy() : new JsonObject();
    }
}
