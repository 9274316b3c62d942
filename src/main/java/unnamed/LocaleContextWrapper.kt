package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * A context whose resources use the language saved in SessionPreferences. With no saved language
 * the device's locale stays.
 */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {

    fun wrap(context: Context): ContextWrapper {
        val language = SessionPreferences(context).getLanguage()
        if (language.isNullOrEmpty()) return this
        val locale = Locale(language)
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return LocaleContextWrapper(context.createConfigurationContext(configuration))
    }
}
