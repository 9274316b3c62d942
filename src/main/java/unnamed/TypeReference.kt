/*
 * Type-system context that also exposes a supertype context and a marked-nullable flag.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemOptimizationContext

interface TypeReference : TypeSystemOptimizationContext {
    val supertype: TypeSystemOptimizationContext
    val isMarkedNullable: Boolean
}
