/*
 * Describes a class-like declaration through its direct supertypes, its members filtered by name,
 * and its owner.
 */
package unnamed

interface ClassDescriptorLike : DeclarationDescriptor, DescriptorElement {
    val directSupertypes: Collection<ClassDescriptorLike>

    fun getMembersMatching(nameFilter: (Name) -> Boolean): Collection<DataClassDescriptor>

    override val owner: DeclarationOwner
}
