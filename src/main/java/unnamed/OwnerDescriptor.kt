/*
 * A Navigator that can also report its parent Navigator.
 */
package unnamed

interface OwnerDescriptor : Navigator {
    fun getParent(): Navigator
}
