package unnamed

import android.content.Context

/**
 * Applies the saved app language to a context: the application's in attachBaseContext and again
 * after a configuration change.
 */
class LocaleManager(@Suppress("UNUSED_PARAMETER") context: Context) {

    fun wrapContext(base: Context): Context = LocaleContextWrapper(base).wrap(base)
}
