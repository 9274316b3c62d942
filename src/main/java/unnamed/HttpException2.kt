package unnamed

/**
 * Exception thrown when an HTTP error occurs.
 */
class HttpException2(response: retrofit2.Response<*>) : RuntimeException("HTTP ${response.code()}: ${response.message()}")
