/*
 * A model element that reports through hasFlag whether it has a flag.
 */
package unnamed

interface FlagHolder : ModelElement {
    fun hasFlag(): Boolean
}
