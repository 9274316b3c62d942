/*
 * Its request method passes the response callback straight to ApiCall's execute for the wrapped
 * Retrofit call.
 */
package unnamed

import retrofit2.Call
import retrofit2.Response

/**
 * An ApiCall started with request().
 */
class ViewBoundCall<T>(call: Call<T>, view: BaseView) : ApiCall<T>(call, view) {

    fun request(onResponse: (Response<T>) -> Unit) {
        execute(onResponse)
    }
}
