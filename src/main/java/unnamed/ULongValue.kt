/*
 * A Long constant whose type falls back to a ULong error type when lookup yields null.
 */
package unnamed

internal class ULongValue(value: Long) : in5<Long>(value) {
    override fun a(module: c65): yr5 {
        val uLongClassId = v55.a(module, c45.a.g0)
        val type = uLongClassId?.w()
        return type ?: ErrorUtils.createErrorType("Unsigned type ULong not found")
    }

    override fun toString() = "${b()}.toULong()"
}
