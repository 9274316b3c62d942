package unnamed

import android.util.Log

/**
 * The app's log: each call writes one line to android.util.Log under the tag, while
 * DebugSettings.logsEnabled is on. error() writes always.
 */
object Logger {
    @JvmStatic
    fun d(tag: String, message: Any?) {
        if (DebugSettings.logsEnabled) Log.d(tag, message.toString())
    }

    @JvmStatic
    fun debug(tag: String, message: Any?) = d(tag, message)

    @JvmStatic
    fun log(tag: String, message: Any?) = d(tag, message)

    @JvmStatic
    fun print(tag: String, message: Any?) = d(tag, message)

    @JvmStatic
    fun info(tag: String, message: Any?) {
        if (DebugSettings.logsEnabled) Log.i(tag, message.toString())
    }

    @JvmStatic
    fun error(tag: String, message: Any?) {
        Log.e(tag, message.toString())
    }
}
