/*
 * Exposes a class's metadata for reading: its modifiers, supertypes, annotations, visibility and
 * qualified name, and its member declarations; getCompanionObject may return null.
 */
package unnamed

interface ClassDescriptorData : ProtoSourceMarker, TypeInfo, PageListProvider {

    fun getSupertypeNames(): Collection<ClassName>

    val isInline: Boolean

    val isValue: Boolean

    fun getAnnotations(): Collection<AnnotationInfo>

    fun getVisibility(): Visibility

    fun getFqName(): FqName

    fun getConstructors(): Collection<ItemListProvider>

    fun getProperties(): Collection<TypeContainer>

    fun getCompanionObject(): ClassDescriptorData?

    fun getFunctions(): Collection<FunctionInfo>
    val isSealed: Boolean

    val isCompanion: Boolean
}
