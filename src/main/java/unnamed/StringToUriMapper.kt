/*
 * Maps a string to a Uri by parsing it with toUri.
 */
package unnamed

import android.net.Uri
import androidx.core.net.toUri

class StringToUriMapper : Mapper<String, Uri> {
    override fun map(data: String): Uri = data.toUri()
}
