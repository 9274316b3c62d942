package unnamed

internal fun DescriptorResolverContext.resolveAnnotations(annotationsOwner: AnnotationOwner): Annotations {
    // Only builds the wrapper; each call returns a new instance.
    return LazyJavaAnnotations(this, annotationsOwner)
}
