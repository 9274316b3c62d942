/*
 * Maps a Short constant to the UShort class in the given module, or to an error type when the
 * module lacks it. toString prints it as source text, so -1 gives "-1.toUShort()".
 */
package unnamed

class UShortValue(value: Short) : NumberValue<Short>(value) {
    override fun toModel(module: ModuleDescriptor): AbstractTypeConstructor {
        val moduleClassDescriptor = module.findClass(StandardClassIds.UShort)
        return moduleClassDescriptor?.defaultType ?: ErrorUtils.createErrorType("Unsigned type UShort not found")
    }

    override fun toString() = "${value.toShort()}.toUShort()"
}
