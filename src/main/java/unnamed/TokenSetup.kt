/*
 * On construction, copies the token's getToken result and the persistent flag into
 * TokenStore.instance.
 */
package unnamed

open class TokenSetup<out T>(token: T, persistent: Boolean) where T: TokenSource {

    init {
        TokenStore.instance.run {
            setToken(token.getToken())
            setPersistent(persistent)
        }
    }

}
