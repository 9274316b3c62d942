/*
 * A Byte constant typed as UByte, found through module dependencies or else an error type, and
 * printed as "value.toUByte()".
 */
package unnamed

class UByteValue(value: Byte) : ConstantValue<Byte>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType =
        module.findClassAcrossModuleDependencies(StandardNames.FqNames.uByte)?.defaultType ?: ErrorUtils.createErrorType(
            "Unsigned type UByte not found"
        )

    override fun toString(): String = "${value}.toUByte()"
}
