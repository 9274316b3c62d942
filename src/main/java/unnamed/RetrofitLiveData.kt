package unnamed

/**
 * The name AssayViewModel uses for an ApiCall that it may cancel().
 */
typealias RetrofitLiveData<T> = ApiCall<T>
