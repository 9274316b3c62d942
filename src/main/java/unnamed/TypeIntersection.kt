package unnamed

fun intersectTypes(types: List<UnwrappedType>): UnwrappedType {
    // An empty list is a caller error, and a single type is returned unchanged.
    when (types.size) {
        0 -> error("Expected some types")
        1 -> return types.single()
    }

    var thereIsError = false
    var hasFlexibleTypes = false
    // Lower bounds of all types; a dynamic type ends the intersection at once
    val notNullTypes = types.map { type ->
        thereIsError = thereIsError || type.isError
        when (type) {
            is SimpleType -> type
            is FlexibleSimpleType -> {
                if (type.isDynamic()) return type
                hasFlexibleTypes = true
                type.lowerBound
            }
        }
    }

    // This runs after mapping, so a dynamic member returns before any error type is built.
    if (thereIsError) {
        return ErrorUtils.createErrorType("Intersection of error types: $types")
    }

    // With no flexible members, the lower bounds are the input types themselves.
    if (!hasFlexibleTypes) {
        return TypeIntersector.intersectTypes(notNullTypes)
    }

    // Flexible types are intersected by lower and upper bounds separately
    val upperBounds = types.map { it.upperIfFlexible() }
    return KotlinTypeFactory.flexibleType(
        TypeIntersector.intersectTypes(notNullTypes),
        TypeIntersector.intersectTypes(upperBounds)
    )
}
