// Stands in for androidx.room:room-rxjava2 (EmptyResultSetException), which Maven Central does not serve.
package androidx.room;

public final class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
