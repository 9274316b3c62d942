/*
 * Declares display and loading settings whose storage the implementer provides. isCompactMode and
 * isAutoPlayEnabled are not stored separately. They read config's parenthesized and
 * alwaysParenthesized flags, so they follow whatever setConfig changes.
 */
package unnamed

interface ContentSettings {
    fun setNotificationsEnabled(enabled: Boolean)
    fun setLayout(layout: LayoutType)

    var filters: Set<Filter>

    fun setCompactView(compact: Boolean)

    fun setAutoPlay(autoPlay: Boolean)

    fun setShowHints(showHints: Boolean)

    fun setOffline(offline: Boolean)

    fun setSortOrder(sortOrder: SortOrder)

    val config: ParenthesizeMode
    fun setConfig(config: ParenthesizeMode)

    val isReady: Boolean

    fun setSources(sources: Set<Source>)

    fun getIsLoaded(): Boolean

    fun setTheme(theme: EscapeMode)

    fun setHighContrast(highContrast: Boolean)

    val isCompactMode get() = config.parenthesized
    val isAutoPlayEnabled get() = config.alwaysParenthesized


    fun setSyncEnabled(syncEnabled: Boolean)

}
