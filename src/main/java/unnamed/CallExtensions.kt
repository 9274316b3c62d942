package unnamed

import retrofit2.Call
import retrofit2.Response

/**
 * Runs this request through ApiCallExecutor with [view] hearing of its failures.
 */
fun <T> Call<T>.flatExt(view: BaseView, onResponse: (Response<T>) -> Unit) {
    ApiCallExecutor.execute(ApiCall(this, view), onResponse)
}
