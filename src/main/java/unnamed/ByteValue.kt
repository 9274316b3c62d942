/*
 * A byte constant whose type is the module's built-in byte type.
 */
package unnamed

internal class ByteValue(value: Byte) : ConstantValue2<Byte>(value) {
    override fun getType(module: c65): fs5 {
        return module.builtIns.byteType
    }

    override fun toString(): String {
        // Prints the value in source form, so 5 prints as 5.toByte().
        return "$value.toByte()"
    }
}
