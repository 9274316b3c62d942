/*
 * Decides overridability only for a pair of JavaField declarations with the same containing class,
 * and answers UNKNOWN for every other pair. For such a pair the result is OVERRIDABLE when
 * isJavaField holds for both, INCOMPATIBLE when it holds for exactly one, and UNKNOWN when it
 * holds for neither. The checker reports the contract BOTH.
 */
package unnamed

class ExternalOverridabilityChecker : ExternalOverridabilityCondition {

    override fun getOverridability(
        superDescriptor: Declaration,
        subDescriptor: Declaration,
        classDescriptor: Result?
    ): ExternalOverridabilityCondition.Overridability {
        if (subDescriptor !is JavaField || superDescriptor !is JavaField) {
            return ExternalOverridabilityCondition.Overridability.UNKNOWN
        }

        if (subDescriptor.containingClass != superDescriptor.containingClass) {
            return ExternalOverridabilityCondition.Overridability.UNKNOWN
        }

        return when {
            isJavaField(subDescriptor) && isJavaField(superDescriptor) -> ExternalOverridabilityCondition.Overridability.OVERRIDABLE
            isJavaField(subDescriptor) || isJavaField(superDescriptor) -> ExternalOverridabilityCondition.Overridability.INCOMPATIBLE
            else -> ExternalOverridabilityCondition.Overridability.UNKNOWN
        }
    }

    override fun getContract(): ExternalOverridabilityCondition.Contract {
        return ExternalOverridabilityCondition.Contract.BOTH
    }
}
