package unnamed

import retrofit2.Response

/**
 * Checks on a Retrofit reply.
 */
object ResponseUtils {

    /**
     * The HTTP status is 2xx.
     */
    @JvmStatic
    fun isSuccessful(response: Response<*>): Boolean = response.isSuccessful

    /**
     * The HTTP status is 2xx and the body was read.
     */
    @JvmStatic
    fun isSuccess(response: Response<*>): Boolean = response.isSuccessful && response.body() != null

    /**
     * Same as isSuccess.
     */
    @JvmStatic
    fun isValid(response: Response<*>): Boolean = isSuccess(response)
}

/**
 * The name some view models use for ResponseUtils.
 */
typealias ResponseUtil = ResponseUtils

// The same checks as the view models call them, unqualified or on the reply.

fun isSuccessful(response: Response<*>): Boolean = ResponseUtils.isSuccessful(response)

fun Response<*>.isSuccessfulResponse(): Boolean = ResponseUtils.isSuccessful(this)

fun Response<*>.isSuccess(): Boolean = ResponseUtils.isSuccess(this)

fun Response<*>.isSuccessResponse(): Boolean = ResponseUtils.isSuccess(this)

fun Response<*>.isOk(): Boolean = ResponseUtils.isSuccess(this)
