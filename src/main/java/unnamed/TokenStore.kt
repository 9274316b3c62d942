package unnamed

/**
 * The shared store that TokenSetup writes into: the latest token and whether it is to persist.
 */
class TokenStore private constructor() {
    @Volatile
    private var token: String? = null

    @Volatile
    private var persistent = false

    fun setToken(token: String?) {
        this.token = token
    }

    fun setPersistent(persistent: Boolean) {
        this.persistent = persistent
    }

    companion object {
        val instance = TokenStore()
    }
}
