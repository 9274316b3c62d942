/*
 * Holds a set of the two kotlin.internal annotation names, NoInfer and Exact.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.FqName

object InternalAnnotations {
    val annotations =
        setOf(FqName("kotlin.internal.NoInfer"), FqName("kotlin.internal.Exact"))
}
