package unnamed

/**
 * The name some view models use for ApiCall, with ApiExecutor.
 */
typealias ApiRequest<T> = ApiCall<T>
