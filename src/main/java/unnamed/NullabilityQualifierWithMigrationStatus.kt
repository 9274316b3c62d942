/*
 * Pairs a TypeNullability qualifier with a warning-only flag that defaults to false.
 */
package unnamed

internal data class NullabilityQualifierWithMigrationStatus(
        val qualifier: TypeNullability,
        val isForWarningOnly: Boolean = false
)
