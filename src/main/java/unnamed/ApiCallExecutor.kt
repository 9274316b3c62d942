package unnamed

import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs an ApiCall asynchronously. Every reply goes to onResponse (on the main thread, see
 * ApiModule). A reply outside 2xx then also goes to the view as ApiHttpException, which is how a
 * 401 reaches BaseActivity's token refresh; a network failure goes to the view as it is. A
 * cancelled call reports nothing.
 */
object ApiCallExecutor {

    @JvmStatic
    fun <T> execute(apiCall: ApiCall<T>, onResponse: (Response<T>) -> Unit) {
        apiCall.call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    onResponse(response)
                    return
                }
                // An error body can be read only once: its text goes to the view, and the caller
                // gets a copy that it can still read.
                val errorBody = response.errorBody()
                val text = errorBody?.string()
                onResponse(Response.error((text ?: "").toResponseBody(errorBody?.contentType()), response.raw()))
                apiCall.callback.onCallFailure(call, ApiHttpException(response.code(), text))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                if (!call.isCanceled) apiCall.callback.onCallFailure(call, t)
            }
        })
    }
}

/**
 * The name some view models use for ApiCallExecutor.
 */
typealias ApiExecutor = ApiCallExecutor

/**
 * ApiCallExecutor.execute as SupportChatViewModel calls it.
 */
fun <T> executeCall(apiCall: ApiCall<T>, onResponse: (Response<T>) -> Unit) {
    ApiCallExecutor.execute(apiCall, onResponse)
}
