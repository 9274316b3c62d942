/*
 * Base for type constructors whose equality rests on only two abstract members: denotability and
 * strict equality of arguments. Subclasses supply scope, supertypes, arguments and refinement,
 * while equals and hashCode are final so every subclass compares alike, and the hash is computed
 * on first use and kept in a field.
 */
package unnamed

abstract class AbstractTypeConstructor : TypeConstructor, Type {
    private var hashCache = 0

    abstract fun getMemberScope(): MemberScope2

    abstract fun getDeclarationDescriptor(): KotlinType2

    abstract fun getSupertypes(): List<Supertype>

    abstract fun getArguments(): Measurable

    abstract fun isDenotable(): Boolean

    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbstractTypeConstructor

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractTypeConstructor) return false

        return this.isDenotable() == other.isDenotable() && StrictTypeEquality.areEqual(this.getArguments(), other.getArguments())
    }

    final override fun hashCode(): Int {
        // Cached after the first computation; zero means not yet computed
        if (hashCache != 0) return hashCache
        hashCache = computeHashCode()
        return hashCache
    }

    fun computeHashCode(): Int {
        if (this.isErrorType()) return super.hashCode()

        // Hash only on what equality compares: denotable gives 1, otherwise 0.
        var result = 0
        // Example: a denotable constructor hashes to 0 * 31 + 1 = 1, any other to 0.
        result = result * 31 + if (isDenotable()) 1 else 0

        return result
    }
}
