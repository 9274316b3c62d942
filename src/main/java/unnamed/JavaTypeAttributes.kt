/*
 * An immutable set of facts about how a Java type is used.
 */
package unnamed

data class JavaTypeAttributes(
    val howThisTypeIsUsed: wc5,
    val flexibility: le5 = le5.INFLEXIBLE,
    val isForAnnotationParameter: Boolean = false,
    val upperBoundOfTypeParameter: UpperBound? = null
) {
    /**
     * Gives the same result as copy(flexibility = flexibility).
     */
    fun withFlexibility(flexibility: le5): JavaTypeAttributes {
        return JavaTypeAttributes(this.howThisTypeIsUsed, flexibility, this.isForAnnotationParameter, this.upperBoundOfTypeParameter)
    }
}
