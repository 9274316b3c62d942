/*
 * Response callback that does nothing, for calls whose result is unused.
 */
package unnamed

import okhttp3.ResponseBody
import retrofit2.Response

val EmptyResponseHandler: (Response<ResponseBody>) -> Unit = {

}
