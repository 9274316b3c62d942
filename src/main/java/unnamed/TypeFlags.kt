/*
 * Immutable set of type flags with optional replacement flag sets per variance; selectVariance
 * picks the set for a given variance and asStarProjection copies the flags with the
 * star-projection flag set.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance

class TypeFlags(
        val isNullable: Boolean = true,
        val isPrimitive: Boolean = true,
        val isStarProjection: Boolean = false,
        val isFlexible: Boolean = false,
        val isReified: Boolean = false,
        val defaultType: TypeFlags? = null,
        val isInline: Boolean = true,
        val inVarianceType: TypeFlags? = defaultType,
        val invariantType: TypeFlags? = defaultType,
        val isRawType: Boolean = false
) {

    companion object {
        val DEFAULT = TypeFlags()
        /**
         * Both leading flags are false, and through the constructor defaults its variance sets
         * also point to DEFAULT.
         */
        val NULLABLE_DEFAULT = TypeFlags(false, false, defaultType = DEFAULT)
        val PRIMITIVE = TypeFlags(isRawType = true)
    }

    fun selectVariance(effectiveVariance: Variance, keepSelf: Boolean): TypeFlags {
        if (keepSelf && isStarProjection) return this
        when (effectiveVariance) {
            // For IN_VARIANCE or INVARIANT with no matching set, this is returned rather than
            // defaultType.
            Variance.IN_VARIANCE -> if (inVarianceType != null) return inVarianceType
            Variance.INVARIANT -> if (invariantType != null) return invariantType
            else -> if (defaultType != null) return defaultType
        }
        return this
    }

    fun asStarProjection(): TypeFlags {
        // isRawType is not passed, so the copy has it false.
        return TypeFlags(isNullable, isPrimitive, true, isFlexible, isReified, defaultType, isInline, inVarianceType, invariantType)
    }
}
