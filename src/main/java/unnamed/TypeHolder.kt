package unnamed

/**
 * Gives an unwrapped type and an optional class descriptor type.
 */
interface TypeHolder {
    fun getUnderlyingType(): UnwrappedType
    fun getClassDescriptor(): KotlinType?
}
