package unnamed;

import io.socket.client.Manager;
import io.socket.client.Socket;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Returns socket.io-client Sockets. Manager instances are shared per id unless the options or an already open path
 * call for a new one.
 */
public class SocketIO {

    public static final Logger LOG = Logger.getLogger(SocketIO.class.getName());

    public static class Options extends Manager.Options {
        public boolean forceNew;
        public boolean multiplex = true;
    }

    public static final ConcurrentHashMap<String, Manager> cache = new ConcurrentHashMap<String, Manager>();

    // The served Manager keeps its namespaces to itself: the paths opened on each cached one are kept here.
    private static final java.util.Set<String> opened = ConcurrentHashMap.newKeySet();

    public static Socket connect(String url, Options opts) throws URISyntaxException {
        return SocketIO.lookup(new URI(url), opts);
    }

    public static Socket lookup(URI uri, Options opts) {
        if (opts == null) {
            opts = new Options();
        }

        URL parsed = parse(uri);

        URI source;
        try {
            source = parsed.toURI();
        } catch (URISyntaxException e) {
            // Wraps the checked exception, so callers of lookup see an unchecked failure.
            throw new RuntimeException(e);
        }

        String id = parsed.getProtocol() + "://" + parsed.getHost() + ":" + parsed.getPort();
        String path = parsed.getPath();
        boolean sameNamespace = cache.containsKey(id) && opened.contains(id + path);
        // A fresh instance is made when forceNew is set, when multiplexing is off, or when the
        // cached instance already holds this path. A second socket to the same path therefore
        // never shares the cached instance.
        boolean newConnection = opts.forceNew || !opts.multiplex || sameNamespace;

        Manager io = null;

        if (newConnection) {
            if (LOG.isLoggable(Level.FINE)) {
                LOG.fine(String.format("ignoring socket cache for %s", source));
            }
            // Never stored in the cache, so later lookups don't reuse it.
            io = new Manager(source, opts);
        } else {
            if (!cache.containsKey(id)) {
                if (LOG.isLoggable(Level.FINE)) {
                    LOG.fine(String.format("new io instance for %s", source));
                }
                // When two callers race, putIfAbsent keeps whichever instance was stored first.
                // The get below returns that one, and the losing instance is dropped.
                cache.putIfAbsent(id, new Manager(source, opts));
            }
            io = cache.get(id);
            opened.add(id + path);
        }

        // The URL's query is used only when the options carry none.
        String query = parsed.getQuery();
        if (query != null && (opts.query == null || opts.query.isEmpty())) {
            opts.query = query;
        }

        return io.socket(parsed.getPath(), opts);
    }

    /** The URL with the scheme's default port and "/" for an empty path, as the library's Url.parse makes it. */
    private static URL parse(URI uri) {
        String protocol = uri.getScheme() == null || !uri.getScheme().matches("^https?|wss?$") ? "https" : uri.getScheme();
        int port = uri.getPort() != -1 ? uri.getPort() : protocol.matches("^(http|ws)$") ? 80 : 443;
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
        try {
            return new URL(protocol + "://" + uri.getHost() + ":" + port + path + query);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }
}
