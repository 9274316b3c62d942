/*
 * Wraps a raw value in a typed constant: each primitive and String gets its own wrapper, primitive
 * arrays become an ArrayValue of per-element wrappers, null becomes NullableNothingType, and any
 * other type yields null.
 */
package unnamed

object ConstantValueFactory {

    fun createConstant(value: Any?): ValueWrapper<*>? =
            when (value) {
                is Byte -> ByteValue(value)
                is Short -> ShortValue(value)
                is Int -> IntegerType(value)
                is Long -> LongValue(value)
                is Char -> CharValue(value)
                is Float -> FloatConstant(value)
                is Double -> DoubleValue(value)
                is Boolean -> BooleanConstantValue(value)
                is String -> StringValue(value)
                is ByteArray -> createArrayValue(value.asList(), PrimitiveType.BYTE)
                is ShortArray -> createArrayValue(value.asList(), PrimitiveType.SHORT)
                is IntArray -> createArrayValue(value.asList(), PrimitiveType.INT)
                is LongArray -> createArrayValue(value.asList(), PrimitiveType.LONG)
                is CharArray -> createArrayValue(value.asList(), PrimitiveType.CHAR)
                is FloatArray -> createArrayValue(value.asList(), PrimitiveType.FLOAT)
                is DoubleArray -> createArrayValue(value.asList(), PrimitiveType.DOUBLE)
                is BooleanArray -> createArrayValue(value.asList(), PrimitiveType.BOOLEAN)
                // null itself gets a wrapper, unlike unsupported types, which fall to the else
                // branch.
                null -> NullableNothingType()
                else -> null
            }

    /**
     * Each element goes back through createConstant, and mapNotNull drops any element that gives
     * null. An IntArray of 1 and 2 becomes an ArrayValue of IntegerType(1) and IntegerType(2), and
     * its type is looked up from the module's built-ins only when the lambda runs.
     */
    fun createArrayValue(value: List<Any?>, componentType: PrimitiveType): ArrayValue = ArrayValue(value.toList().mapNotNull { createConstant(it) }) { module ->
       module.builtIns.getPrimitiveArrayKotlinType(componentType)
    }

    /**
     * The lambda ignores the module and always returns the given type.
     */
    fun createArrayValueWithType(value: List<ValueWrapper<*>>, type: AbstractTypeConstructor) = ArrayValue(value) {
        type
    }
}
