package unnamed

/**
 * Exception thrown when an HTTP error occurs.
 */
class HttpException2(response: HttpResponse) : RuntimeException("HTTP ${response.code()}: ${response.message()}")
