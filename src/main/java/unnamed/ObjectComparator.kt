/*
 * Checks two Measurable values for equality through TypeEqualityChecker in
 * ComparisonMode.STANDARD.
 */
package unnamed

@Suppress("UNUSED")
object ObjectComparator {

    fun areEqual(source: Measurable, target: Measurable): Boolean {
        return TypeEqualityChecker.areTypesEqual(ComparisonMode.STANDARD, source, target)
    }
}
