// Stands in for the analytics SDK that the log-in step gives the user id (Analytics.getInstance(AnalyticsEntry)); it keeps the id and writes it to the log.
package unnamed

/** The app's analytics entry point, which getInstance takes. */
object AnalyticsEntry

class Analytics private constructor() {

    /** The id given by the last setUserId, or null. */
    var userId: String? = null
        private set

    fun setUserId(id: String?) {
        userId = id
        Logger.d("Analytics", "user id: $id")
    }

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun getInstance(entry: AnalyticsEntry): Analytics = instance
    }
}
