/*
 * Keeps one output per caption format: createTracks builds the outputs, and consume then feeds
 * them. createTracks must run first, because consume hands the whole outputs array to sn0.b and
 * any slot not yet filled is still null. Output i always belongs to formats.get(i).
 */
package unnamed;

import java.util.List;

public final class ClosedCaptionTracks {
    public final List<mg0> formats;

    public final qo0[] outputs;

    public ClosedCaptionTracks(List<mg0> formats) {
        this.formats = formats;
        outputs = new qo0[formats.size()];
    }

    public void consume(long presentationTimeUs, f41 userDataPayload) {
        if (userDataPayload.a() < 9) {
            return;
        }
        // The three fields are read from the payload in this order, and sn0.b is reached only when
        // all three match the constants below.
        int countryCode = userDataPayload.n();
        int providerCode = userDataPayload.n();
        int userIdentifier = userDataPayload.D();
        if (countryCode == 0x01B2
                && providerCode == 0x47413934 /* "GA94" */
                && userIdentifier == 0x03) {
            sn0.b(presentationTimeUs, userDataPayload, outputs);
        }
    }


    public void createTracks(ao0 extractorOutput, ks0.d idGenerator) {
        for (int i = 0; i < outputs.length; i++) {
            idGenerator.a();
            qo0 output = extractorOutput.r(idGenerator.c(), 3);
            mg0 cc608Format = formats.get(i);
            String mime = cc608Format.z;
            boolean isValidMimeType = "application/cea-608".equals(mime) || "application/cea-708".equals(mime);
            String valueOf = String.valueOf(mime);

            h31.b(isValidMimeType, valueOf.length() != 0 ? "Invalid closed caption mime type provided: ".concat(valueOf) : new String("Invalid closed caption mime type provided: "));
            // The new format takes its id from idGenerator.b() and copies the mime type and four
            // other fields from the given format. In each pass, idGenerator.a() runs before c()
            // and b().
            mg0.b formatBuilder = new mg0.b();
            formatBuilder.R(idGenerator.b());
            formatBuilder.c0(mime);
            formatBuilder.e0(cc608Format.r);
            formatBuilder.U(cc608Format.q);
            formatBuilder.F(cc608Format.R);
            formatBuilder.S(cc608Format.B);
            output.e(formatBuilder.E());
            outputs[i] = output;
        }
    }
}
