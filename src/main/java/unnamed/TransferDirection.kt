/*
 * Three directions whose toString returns value, so INV prints as an empty string.
 */
package unnamed

enum class TransferDirection(val value: String) {

    IN("in"),

    OUT("out"),

    INV("");

    override fun toString(): String = value
}
