package unnamed

import retrofit2.Call
import retrofit2.Response

/**
 * One API request and the view that hears of its failures. ApiCallExecutor runs it: the caller's
 * callback gets every reply, and the view also gets replies outside 2xx (as ApiHttpException) and
 * network failures through onCallFailure.
 */
open class ApiCall<T>(val call: Call<T>, val callback: BaseView) {

    fun execute(onResponse: (Response<T>) -> Unit) {
        ApiCallExecutor.execute(this, onResponse)
    }

    /**
     * Stops the request; neither the callback nor the view hears of it afterwards.
     */
    fun cancel() {
        call.cancel()
    }
}
