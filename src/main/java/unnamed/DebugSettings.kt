package unnamed

/**
 * Switches read by Logger (logsEnabled) and by debug-only code (debugEnabled). Both start on;
 * the application turns them off once it has started.
 */
object DebugSettings {
    @Volatile
    var logsEnabled: Boolean = true
        private set

    @Volatile
    var debugEnabled: Boolean = true
        private set

    @JvmStatic
    fun setLogsEnabled(enabled: Boolean) {
        logsEnabled = enabled
    }

    @JvmStatic
    fun setDebugEnabled(enabled: Boolean) {
        debugEnabled = enabled
    }
}
