/*
 * Abstract hook for attaching one throwable to another as suppressed.
 */
package unnamed;

public abstract class SuppressionStrategy {
    public abstract void addSuppressed(Throwable originalThrowable, Throwable suppressedException);

    public SuppressionStrategy() {
    }
}
