/*
 * Maps each throwable, through ls2 keys, to a shared list created on first request. Every lookup
 * first purges the entries whose references have arrived on referenceQueue.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class ThrowableCache {
    public final ConcurrentHashMap<ls2, List<Throwable>> cache = new ConcurrentHashMap<ls2, List<Throwable>>(
            16, 0.75f, 10);
    public final ReferenceQueue<Throwable> referenceQueue = new ReferenceQueue<Throwable>();

    public final List<Throwable> getSuppressedExceptions(Throwable throwable) {
        // Drop entries whose throwables have been garbage collected.
        Reference<? extends Throwable> reference = referenceQueue.poll();
        while (reference != null) {
            cache.remove(reference);
            reference = referenceQueue.poll();
        }

        // The lookup key is built with a null queue; only the key that gets stored is registered
        // with referenceQueue.
        ls2 wr = new ls2(throwable, null);
        List<Throwable> exceptions = cache.get(wr);
        if (exceptions != null) {
            return exceptions;
        }

        exceptions = new Vector<Throwable>(2);

        ls2 key = new ls2(throwable, referenceQueue);
        // If another thread stored a list first, putIfAbsent returns it and this call's new Vector
        // is dropped, so every caller shares one list.
        List<Throwable> previous = cache.putIfAbsent(key, exceptions);
        return previous == null ? exceptions : previous;
    }

}
