/*
 * Builds MarkupOptions and picks a nullability from a set of candidates; FORCE_FLEXIBILITY is
 * passed through unchanged.
 */
package unnamed

fun createNullabilityType(
        nullability: TypeNullability?,
        mutability: Mutability?,
        flag: Boolean,
        markNotNull: Boolean
): MarkupOptions {
    // Flexibility is set only when markNotNull is requested and the nullability is exactly
    // NOT_NULL.
    val isFlexibility = markNotNull && nullability === TypeNullability.NOT_NULL
    return MarkupOptions(nullability, mutability, isFlexibility, flag)
}

fun <T : Any> selectBound(
    selected: Set<T>,
    low: T,
    high: T,
    current: T?,
    useBounds: Boolean
): T? {
    // With bounds, low wins over high when both are present. A current value of high against a low
    // minimum gives null; otherwise current is kept, or the minimum is used when current is null.
    if (useBounds) {
        val min: T? = if (selected.contains(low)) low else if (selected.contains(high)) high else null
        return when {
            min == low && current == high -> null
            current == null -> min
            else -> current
        }
    }
    val boundSet = if (current != null) uv4.A0(kw4.l(selected, current)) ?: selected else selected
    return uv4.m0(boundSet)
}

fun selectNullability(
    selected: Set<TypeNullability>,
    nullability: TypeNullability?,
    useBounds: Boolean
): TypeNullability? {
    return when (nullability) {
        TypeNullability.FORCE_FLEXIBILITY -> TypeNullability.FORCE_FLEXIBILITY
        else -> selectBound(
            selected,
            TypeNullability.NOT_NULL,
            TypeNullability.NULLABLE,
            nullability,
            useBounds
        )
    }
}
