package unnamed

/**
 * An error reply of the API; code() is its HTTP status.
 */
open class ApiErrorException(private val code: Int, message: String?) : RuntimeException(message) {

    fun code(): Int = code
}
