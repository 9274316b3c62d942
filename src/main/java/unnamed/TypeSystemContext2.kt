/*
 * Declares type-system operations for captured, flexible and inline types, type construction and
 * constructor lookup, and gives makeNullable a default built on asSimpleType.
 */
package unnamed

interface TypeSystemContext2: TypeSystemBase {
    fun isCapturedType(type: TypeKey): Boolean

    fun refineType(type: Type): Type

    fun asCapturedType(type: TypeKey): CapturedType

    fun isSubtypeOf(capturedType: Type, qualifier: TypeQualifier): Boolean

    fun lowerIfFlexible(type: Type): Type

    fun isInlineClass(typeConstructor: TypeKey): Boolean

    fun getCapturedTypeArgument(type: TypeKey): CapturedType

    fun createType (kotlinTypeConstructor: ClassRef): Type

    fun getTypeConstructor(type: TypeKey): ClassRef

    fun getCapturedTypeArguments(type: TypeKey): TypeArgumentList

    override fun makeNullable(type: Type): Type {
        // Only types that asSimpleType converts get nullability set; when it returns null the
        // original type comes back unchanged.
        return type.asSimpleType()?.withNullability(true) ?: type
    }
}
