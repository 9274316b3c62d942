/*
 * Options holder whose DEFAULT leaves both configs null and both modes off.
 */
package unnamed

class MarkupOptions(val firstConfig: TypeNullability?, val secondConfig: Mutability?, val strictMode: Boolean, val lenientMode: Boolean = false) {
    companion object {
        val DEFAULT = MarkupOptions(null, null, false)
    }
}
