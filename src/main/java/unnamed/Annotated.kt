/*
 * Supplies default annotation lookups from the declared annotations of annotatedElement; a null
 * element yields no annotations and no match.
 */
package unnamed

import java.lang.reflect.AnnotatedElement

interface Annotated : AnnotationOwner {
    val annotatedElement: AnnotatedElement?

    override val isDeprecated: Boolean
        get() = false

    override fun findAnnotation(fqName: FqName) =
            annotatedElement?.declaredAnnotations?.findAnnotation(fqName)

    override fun getAnnotations() =
            annotatedElement?.declaredAnnotations?.toAnnotationRefs().orEmpty()
}
