/*
 * Declares a SourceElement that also exposes an owner descriptor.
 */
package unnamed

interface ValueDescriptorOwner: SourceElement {
    val ownerDescriptor: BaseListView
}
