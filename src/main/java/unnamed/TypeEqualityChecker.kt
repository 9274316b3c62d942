/*
 * Decides whether two types are structurally equal by asking a TypeSystemContext. Simple types
 * must agree on argument count, nullable mark, being a type parameter and constructor, and then on
 * each argument. The check recurses into argument types. Flexible types must match on both their
 * lower and upper bounds.
 */
package unnamed

object TypeEqualityChecker {
    private fun areSimpleTypesEqual(context: TypeSystemContext, a: SimpleTypeRef, b: SimpleTypeRef): Boolean {
        if (context.argumentCount(a) != context.argumentCount(b)) return false
        if (context.isMarkedNullable(a) != context.isMarkedNullable(b)) return false
        if ((context.getTypeParameter(a) == null) != (context.getTypeParameter(b) == null)) return false
        if (!context.areConstructorsEqual(context.typeConstructor(a), context.typeConstructor(b))) return false
        // Identity is tested only after the cheaper mismatch checks, and it skips the walk over
        // the arguments.
        if (context.isIdentical(a, b)) return true
        for (i in 0 until context.argumentCount(a)) {
            val aArgument = context.getArgument(a, i)
            val bArgument = context.getArgument(b, i)

            // Two star projections match with no further check, while a star against a non-star
            // fails.
            if (context.isStarProjection(aArgument) != context.isStarProjection(bArgument)) return false
            if (context.isStarProjection(aArgument)) continue

            if (context.getVariance(aArgument) != context.getVariance(bArgument)) return false

            if (!areTypesEqualInternal(context, context.getType(aArgument), context.getType(bArgument))) return false
        }

        return true
    }

    private fun areTypesEqualInternal(context: TypeSystemContext, a: Type, b: Type): Boolean {
        // Reference-equal types return at once, without asking the context.
        if (a === b) return true

        val simpleA = context.asSimpleType(a)
        val simpleB = context.asSimpleType(b)
        if (simpleA != null && simpleB != null) {
            return areSimpleTypesEqual(context, simpleA, simpleB)
        }

        val flexibleA = context.asFlexibleType(a)
        val flexibleB = context.asFlexibleType(b)

        if (flexibleA != null && flexibleB != null) {
            return areSimpleTypesEqual(context, context.lowerBound(flexibleA), context.lowerBound(flexibleB)) &&
                    areSimpleTypesEqual(context, context.upperBound(flexibleA), context.upperBound(flexibleB))
        }

        // Reached when one side is simple and the other flexible, or when either side is neither
        // kind.
        return false
    }

    fun areTypesEqual(context: TypeSystemContext, a: Type, b: Type): Boolean {
        return areTypesEqualInternal(context, a, b)
    }
}
