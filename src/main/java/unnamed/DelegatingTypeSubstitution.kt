/*
 * Forwards each overridden TypeSubstitution member to the wrapped substitution unchanged; because
 * the class is open, a subclass can override single members and keep the rest delegated.
 */
package unnamed

open class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {
    override fun isEmpty() = substitution.isEmpty()

    override fun filterAnnotations(annotations: Annotations) =
        substitution.filterAnnotations(annotations)

    override fun get(key: KotlinType) = substitution[key]

    override fun approximateCapturedTypes() = substitution.approximateCapturedTypes()

    override fun prepareTopLevelType(topLevelType: KotlinType, position: Variance) =
        substitution.prepareTopLevelType(topLevelType, position)
}
