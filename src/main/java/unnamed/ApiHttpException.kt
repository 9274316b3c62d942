package unnamed

/**
 * A reply outside 2xx to an ApiCall, handed to the view's onCallFailure. errorBody() is the
 * reply's text, read once by ApiCallExecutor.
 */
class ApiHttpException(code: Int, private val errorBody: String?) : ApiErrorException(code, "HTTP $code") {

    fun errorBody(): String? = errorBody
}
