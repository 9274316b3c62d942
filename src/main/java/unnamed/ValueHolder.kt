/*
 * Extends BaseHolder with a read-only, non-null value of any type.
 */
package unnamed

interface ValueHolder : BaseHolder {
    val value: Any
}
