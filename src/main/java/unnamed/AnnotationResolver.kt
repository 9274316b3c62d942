/*
 * Builds lazily resolved annotations for an owner from a resolver context, and defines a per-field
 * annotation resolver whose no-op object always returns null.
 */
package unnamed

internal fun DescriptorResolverContext.resolveAnnotations(annotationsOwner: AnnotationOwner): Annotations {
    return LazyJavaAnnotations(this, annotationsOwner)
}

interface AnnotationResolver {
    fun resolveAnnotation(field: FieldElement, descriptor: Descriptor): ValueWrapper<*>?

    object NoAnnotationResolver: AnnotationResolver {
        override fun resolveAnnotation(field: FieldElement, descriptor: Descriptor): ValueWrapper<*>? = null
    }
}
