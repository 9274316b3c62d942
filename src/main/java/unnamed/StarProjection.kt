/*
 * Represents a star projection as an out-projection of nullable Any; refinement changes nothing,
 * so refine returns this same instance.
 */
package unnamed

class StarProjection(kotlinBuiltIns: KotlinBuiltIns) : TypeProjection() {
    private val anyType: KotlinType = kotlinBuiltIns.nullableAnyType

    override val type: KotlinType
        get() = anyType

    override val projectionKind: Variance
        get() = Variance.OUT_VARIANCE

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner) = this

    override val isStarProjection: Boolean
        get() = true
}
