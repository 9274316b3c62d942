package unnamed

/**
 * The name UserSessionRepositoryImpl.setToken gives TokenSetup: constructing one writes the token
 * and its persistence flag to the TokenStore.
 */
typealias Event<T> = TokenSetup<T>
