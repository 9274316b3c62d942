// Stands in for androidx.room:room-rxjava2 (RxRoom.createSingle), which Maven Central does not serve.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /**
     * Runs the query callable on each subscription; an EmptyResultSetException it throws becomes
     * the Single's error, as does any other exception.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
