package unnamed;

/**
 * Default implementation for the {@link Options} interface.
 */
public final class DefaultOptions implements Options
{
    /**
     * Passes 0 and true; the object keeps no state either way.
     */
    public DefaultOptions() {
        this(0, true);
    }

    // The arguments are not used.
    public DefaultOptions(int value, boolean enabled) {}
}
