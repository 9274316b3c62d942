package unnamed

import retrofit2.Call
import retrofit2.Response

/**
 * What a view model reports back to its screen: readiness, loaded data, and the outcome of a
 * failed API call (an error response, or a call that did not complete).
 */
interface BaseView {
    fun onViewReady()

    fun onDataLoaded()

    fun onErrorResponse(response: Response<*>)

    fun <T> onCallFailure(call: Call<T>?, error: Throwable?)
}
