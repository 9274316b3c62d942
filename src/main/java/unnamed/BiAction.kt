package unnamed

/**
 * A two-argument callback, e.g. a history row's data and its image view.
 */
typealias BiAction<A, B, R> = (A, B) -> R
