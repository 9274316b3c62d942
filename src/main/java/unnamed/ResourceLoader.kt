/*
 * Opens a classpath resource as a stream, trying this class's loader first and then the system
 * loader, and returns null when neither finds it.
 */
package unnamed

import java.io.InputStream

class ResourceLoader {

    fun openResource(path: String): InputStream? {
        val classLoader = ResourceLoader::class.java.classLoader
        var stream = classLoader?.getResourceAsStream(path)
        if (stream == null) {
            stream = ClassLoader.getSystemResourceAsStream(path)
        }
        return stream
    }
}
