/*
 * Declares four boolean status queries: ready, failed, cancelled and paused.
 */
package unnamed;

public interface FlagsProvider {
    boolean isReady();
    boolean isFailed();
    boolean isCancelled();
    boolean isPaused();
}
