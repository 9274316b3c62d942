/*
 * Hands one fixed value to a subscriber on the first accepted request, or through poll, and uses
 * the inherited AtomicInteger as its state.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

// State: 0 = not yet requested, 1 = value emitted or consumed, 2 = cancelled.
public final class ScalarSubscription<T> extends AtomicInteger implements sq4<T> {

    private static final long serialVersionUID = -3830916580126663321L;

    public final u86<? super T> subscriber;

    public final T value;


    public ScalarSubscription(u86<? super T> subscriber, T value) {
        this.subscriber = subscriber;
        this.value = value;
    }

    @Override
    public void cancel() {
        lazySet(2);
    }

    @Override
    public void clear() {
        lazySet(1);
    }

    @Override
    public void d(long n) {
        if (ns4.p(n)) {
            // compareAndSet(0, 1) lets only one request, or an earlier poll, claim the value, so
            // repeated or racing d calls deliver it at most once.
            if (compareAndSet(0, 1)) {
                u86<? super T> actual = subscriber;
                actual.f(value);
                // A cancel during f(value) sets state 2, which skips c().
                if (get() != 2) {
                    actual.c();
                }
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return get() != 0;
    }

    @Override
    public T poll() {
        if (get() == 0) {
            lazySet(1);
            return value;
        }
        return null;
    }

    @Override
    public boolean offer(T value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public int g(int mode) {
        // Keeps only bit 0 of mode: 3 gives 1 and 2 gives 0.
        return mode & 1;
    }
}
