/*
 * Turns a URL string or URI plus options into a bt4, which comes from calling j0 on a zs4 with the
 * URL's path. The zs4 is either shared through a static cache or built fresh. It is built fresh
 * when forceNew is set, multiplex is off, or the cached zs4 already lists this path in its v map.
 * Before j0 is called, the URL's query is copied into opts.p, so the caller's options object can
 * be changed.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SocketIO {

    public static final Logger LOG = Logger.getLogger(SocketIO.class.getName());

    public static class Options extends zs4.o {
        public boolean forceNew;
        public boolean multiplex = true;
    }

    /**
     * Keyed by dt4.a of the parsed URL and shared by all threads. Entries are added here but never
     * removed.
     */
    public static final ConcurrentHashMap<String, zs4> cache = new ConcurrentHashMap<String, zs4>();

    public static bt4 connect(String url, Options opts) throws URISyntaxException {
        return SocketIO.lookup(new URI(url), opts);
    }

    public static bt4 lookup(URI uri, Options opts) {
        if (opts == null) {
            // A null opts becomes a default Options, with multiplex true and forceNew false, so
            // the cache is used.
            opts = new Options();
        }

        URL parsed = dt4.b(uri);

        URI source;
        try {
            source = parsed.toURI();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }

        String id = dt4.a(parsed);
        String path = parsed.getPath();
        boolean sameNamespace = cache.containsKey(id) && cache.get(id).v.containsKey(path);
        boolean newConnection = opts.forceNew || !opts.multiplex || sameNamespace;

        zs4 io = null;

        if (newConnection) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("ignoring socket cache for %s", source));
            }
            io = new zs4(source, opts);
        } else {
            if (!cache.containsKey(id)) {
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.fine(String.format("new io instance for %s", source));
                }
                // putIfAbsent keeps the first zs4 if another thread stored one between the check
                // and this call, so both threads then read the same instance.
                cache.putIfAbsent(id, new zs4(source, opts));
            }
            io = cache.get(id);
        }

        // The URL's query is used only when the options carry none.
        String query = parsed.getQuery();
        if (query != null && (opts.p == null || opts.p.isEmpty())) {
            opts.p = query;
        }

        return io.j0(parsed.getPath(), opts);
    }
}
