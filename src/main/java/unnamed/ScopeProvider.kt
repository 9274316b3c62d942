/*
 * Extends CoroutineScopeProvider with getScope, which returns a yr5.
 */
package unnamed

interface ScopeProvider : CoroutineScopeProvider {
    fun getScope(): yr5
}
