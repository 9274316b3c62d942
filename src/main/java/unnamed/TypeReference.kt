package unnamed

/**
 * Type reference exposing its supertype and declared nullability.
 */
interface TypeReference : TypeSystemOptimizationContext {
    val supertype: TypeSystemOptimizationContext
    val isMarkedNullable: Boolean
}
