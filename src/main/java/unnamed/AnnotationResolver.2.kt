package unnamed

interface AnnotationResolver {
    fun resolveAnnotation(field: FieldElement, descriptor: Descriptor): ValueWrapper<*>?

    object NoAnnotationResolver: AnnotationResolver {
        override fun resolveAnnotation(field: FieldElement, descriptor: Descriptor): ValueWrapper<*>? = null
    }
}
