/*
 * Base for queue subscriptions that are also an AtomicLong; offer always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class NoOfferAtomicLong<T> extends AtomicLong implements QueueSubscription<T> {

    private static final long serialVersionUID = -6671519529404341862L;

    @Override
    public final boolean offer(T v) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
