/*
 * Wraps a non-null value and delegates equality, hashing and toString to it; wrappers of different
 * subclasses holding equal values compare equal.
 */
package unnamed

abstract class ValueWrapper<out T : Any>(val value: T) {
    abstract fun toModel(module: c65): yr5

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return value == (other as? ValueWrapper<*>)?.value
        }

        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return value.toString()
    }

}
