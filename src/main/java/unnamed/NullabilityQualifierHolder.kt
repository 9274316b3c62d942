/*
 * Looks up the nullability qualifier for an applicability type and wraps it in MarkupOptions,
 * keeping its warning-only flag; an unmapped or null type yields null.
 */
package unnamed

import java.util.EnumMap

internal class NullabilityQualifierHolder(val nullabilityQualifiers: EnumMap<AnnotationQualifiers.ApplicabilityType, NullabilityQualifierWithMigrationStatus>) {
    fun getQualifier(applicabilityType: AnnotationQualifiers.ApplicabilityType?): MarkupOptions? {
        val qualifier = nullabilityQualifiers.get(applicabilityType) ?: return null
        return MarkupOptions(qualifier.qualifier, null, false, qualifier.isForWarningOnly)
    }
}
