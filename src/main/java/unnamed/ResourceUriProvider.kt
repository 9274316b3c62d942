/*
 * Checks Android resource IDs and builds android.resource URIs from the app's package name and the
 * numeric ID.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.core.net.toUri

class ResourceUriProvider(private val context: Context) : ResourceProvider<Int> {
    override fun isResourceValid(resourceId: Int): Boolean = try {
        context.resources.getResourceEntryName(resourceId) != null
    } catch (e: Resources.NotFoundException) {
        false
    }

    override fun getResourceUri(resourceId: Int): Uri {
        return "android.resource://${context.packageName}/${resourceId}".toUri()
    }
}
