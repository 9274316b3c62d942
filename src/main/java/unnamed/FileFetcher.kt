package unnamed

import android.webkit.MimeTypeMap
import java.io.File

/**
 * Reads a [File] from disk.
 *
 * @param addLastModifiedToFileCacheKey If true, add the last modified timestamp to the file path
 * before using it to calculate the cache key.
 */
class FileFetcher(
    private val addLastModifiedToFileCacheKey: Boolean
) : ms<File> {

    /**
     * With the flag, editing the file changes the key, e.g. "/a/b.png:12345", so stale cache
     * entries are not reused.
     */
    override fun b(data: File): String {
        return if (addLastModifiedToFileCacheKey) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }

    override suspend fun c(loader: or, data: File, size: xu, options: fs): ls {

        val source = b86.d(b86.j(data))
        // The MIME type comes from the extension only; an unknown extension yields null.
        return ss(
            source,
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(data.extension),
            yr.DISK
        )
    }
}
