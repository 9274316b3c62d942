package unnamed

import android.content.Context
import android.os.Bundle

/**
 * The app's second analytics channel next to Firebase Analytics: it writes each event with its
 * parameters to the log.
 */
class EventTracker private constructor() {

    fun logEvent(name: String) {
        Logger.d(TAG, "Event : $name")
    }

    fun logEventWithParams(name: String, params: Bundle?) {
        Logger.d(TAG, "Event : $name, Params : ${params?.keySet()?.joinToString { "$it=${params.get(it)}" }}")
    }

    companion object {
        private const val TAG = "EventTracker"
        private var instance: EventTracker? = null

        fun getInstance(context: Context): EventTracker =
            instance ?: EventTracker().also { instance = it }
    }
}
