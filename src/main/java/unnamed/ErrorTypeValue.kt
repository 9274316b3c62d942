package unnamed

/**
 * Wraps an error message as a Unit-valued wrapper. Reading value calls getUnitValue, which throws
 * unless overridden, and ErrorTypeImpl, made by create, builds an error type from its message in
 * toModel.
 */
abstract class ErrorTypeValue : ValueWrapper<Unit>(Unit) {
    override val value: Unit
        get() = getUnitValue()

    open fun getUnitValue(): Unit {
        throw UnsupportedOperationException()
    }

    class ErrorTypeImpl(val message: String) : ErrorTypeValue() {
        override fun toModel(module: c65): fs5 {
            return ErrorUtils.createErrorType(message)
        }

        override fun toString(): String = message
    }

    companion object {
        fun create(message: String): ErrorTypeValue = ErrorTypeImpl(message)
    }
}
