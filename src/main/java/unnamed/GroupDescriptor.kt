/*
 * Extends Descriptor with access to a list of child descriptors.
 */
package unnamed

interface GroupDescriptor : Descriptor {
    fun getChildren(): List<Descriptor>
}
