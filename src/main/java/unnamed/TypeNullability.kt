/*
 * Lists three nullability modes for a type: nullable, not-null, or forced flexibility.
 */
package unnamed

enum class TypeNullability {
    NULLABLE,
    NOT_NULL,
    FORCE_FLEXIBILITY
}
