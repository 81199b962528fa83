package yes.meditation.tracker.android.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleManager {

    /**
     * Returns context wrapped in a configuration whose locale is the stored language
     * (prefs selectLanguage). When no language is stored yet, English is stored first, so later
     * readers of selectLanguage (the dashboard request) always find a value.
     */
    @JvmStatic
    fun setLocale(context: Context): Context {
        val prefs = Prefs(context)
        var language = prefs.getSelectLanguage()
        if (language.isEmpty()) {
            language = prefs.LANGUAGE_ENGLISH
            prefs.setSelectLanguage(language)
        }
        val config = Configuration(context.resources.configuration)
        config.setLocale(Locale(language))
        return context.createConfigurationContext(config)
    }
}
