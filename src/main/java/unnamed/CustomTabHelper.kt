/*
 * Opens a URL in a Custom Tab with a white toolbar, a shown title and a URL bar that hides on
 * scroll. openLink does nothing for a null url, and a failed launch is printed rather than thrown.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import valvatec.dobrodoc.R

object CustomTabHelper {

    fun launchCustomTab(uri: Uri, context: Context) {
        val builder = CustomTabsIntent.Builder()
        builder.enableUrlBarHiding()
        builder.setShowTitle(true)
        builder.setToolbarColor(context.resources.getColor(R.color.white, context.theme))
        val customTabsIntent = builder.build()
        try {
            customTabsIntent.launchUrl(context, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openLink(url: String?, context: Context) {
        url?.let {
            launchCustomTab(Uri.parse(it), context)
        }
    }
}
