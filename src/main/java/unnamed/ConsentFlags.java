/*
 * Exposes a consent switch read from a flag in the measurement content provider, next to an
 * isEnabled that always returns true.
 */
package unnamed;

public final class ConsentFlags implements ConsentSource {
    public static final Flag consentFlag;

    static {
        FlagFactory factory = new FlagFactory(GmsPackage.contentUri("com.google.android.gms.measurement")).withDefaults();
        // Registered with a default of true but not kept; only the second flag is ever read.
        factory.createFlag("measurement.client.consent.suppress_1p_in_ga4f_install", true);
        consentFlag = factory.createFlag("measurement.client.consent.gmpappid_worker_thread_fix", true);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isConsentEnabled() {
        return (Boolean) consentFlag.get();
    }
}
