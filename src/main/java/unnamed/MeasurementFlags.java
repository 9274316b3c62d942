/*
 * Exposes, through isEnabled, one boolean flag named under the measurement package with a default
 * of true.
 */
package unnamed;

public final class MeasurementFlags implements FlagSupplier {
    public static final Flag logEventAndBundleFlag = (new FlagFactory(
            GmsPackage.forPackage("com.google.android.gms.measurement"))).create().booleanFlag("measurement.collection.log_event_and_bundle_v2", true);

    @Override
    public final boolean isEnabled() {
        return (Boolean) logEventAndBundleFlag.get();
    }
}
