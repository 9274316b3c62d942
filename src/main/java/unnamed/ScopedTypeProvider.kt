/*
 * Implementors are both KotlinType2 and TypeKey and must expose a ScopeType scope.
 */
package unnamed

interface ScopedTypeProvider : KotlinType2, TypeKey {
    val scope: ScopeType
}
