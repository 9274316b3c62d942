package unnamed

import okhttp3.ResponseBody

/**
 * The raw reply of the calls whose body the app does not map: OkHttp's ResponseBody, which
 * Retrofit hands over without a converter. string() reads it once.
 */
typealias ApiResponse = ResponseBody
