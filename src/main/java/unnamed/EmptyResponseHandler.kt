package unnamed

import retrofit2.Response

/**
 * The anamnesis response is ignored by this handler.
 */
val EmptyResponseHandler: (Response<ApiResponse>) -> Unit = {

}
