/*
 * Holds an Int mask behind a common type: one subclass returns a base mask with two excluded masks
 * cleared, the other returns zero.
 */
package unnamed

abstract class BitmaskValue {
    abstract val value: Int

    override fun toString(): String {
        return this.javaClass.simpleName
    }

    class CombinedMask : BitmaskValue() {
        override val value: Int
            get() = MASK

        companion object {
            val INSTANCE = CombinedMask()

            /**
             * Computed once when the companion loads; any bit set in either excluded mask is
             * cleared from the base mask.
             */
            private val MASK = MaskSource.baseMask() and (MaskSource.excludedMask() or
                    MaskSource.otherExcludedMask()).inv()
        }
    }

    class EmptyMask : BitmaskValue() {
        override val value: Int
            get() = 0

        companion object {
            val INSTANCE = EmptyMask()
        }
    }
}
