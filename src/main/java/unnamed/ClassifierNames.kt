/*
 * Merges all the scopes' classifier names, or returns null if any scope has none.
 */
package unnamed

fun Iterable<MemberScope>.flatMapClassifierNamesOrNull(): Set<Name>? {
    val result = hashSetOf<Name>()
    for (scope in this) {
        result.addAll(scope.classifierNames ?: return null)
    }
    return result
}
