/*
 * Expands an inline class type into the type it stands for by recursively following underlying
 * types. A shared visited set stops the recursion: a key seen twice returns null. Nullability is
 * carried over, so a nullable wrapper over a non-null result is made nullable.
 */
package unnamed

fun TypeSystemContext.computeExpandedTypeForInlineClass(inlineClassType: TypeRefMarker): TypeRefMarker? {
    val visited = hashSetOf<TypeFactory>()
    return computeExpandedTypeInternal(inlineClassType, visited)
}

// visited is needed to be sure that we do not go infinitely inside the same inline class
fun TypeSystemContext.computeExpandedTypeInternal(inlineClassType: TypeRefMarker, visited: HashSet<TypeFactory>): TypeRefMarker? {

    val typeKey = toTypeKey(inlineClassType)
    // For example, an inline class whose underlying type leads back to itself hits its own key
    // again and yields null.
    if (!visited.add(typeKey)) return null
    val typeConstructor = getTypeConstructor(typeKey)

    if (typeConstructor == null) {
        // A non-captured type with no constructor is already expanded and is returned unchanged.
        if (!isCapturedType(typeKey)) return inlineClassType
        val refinedClassType = refineType(inlineClassType) ?: return null
        val refinedComputedType = computeExpandedTypeInternal(refinedClassType, visited) ?: return null
        if (!isNullable(inlineClassType)) return refinedComputedType
        // The result is already nullable, so the original nullable type is returned rather than
        // wrapping the result again.
        if (isNullable(refinedComputedType) || (refinedComputedType is SimpleTypeRef && isNullableSimpleType(refinedComputedType))) {
            return inlineClassType
        } else return makeNullable(refinedComputedType)
    } else {
        val computedType = computeExpandedTypeInternal(getUnderlyingType(typeConstructor), visited) ?: return null
        // The result is made nullable only when the wrapper is marked nullable and the expansion
        // is not already nullable.
        if (isNullable(computedType) || !isMarkedNullableType(inlineClassType)) {
            return computedType
        }
        return makeNullable(computedType)
    }
}
