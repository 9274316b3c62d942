/*
 * Declares name-based lookups of contributed functions and variables plus the name sets of a
 * member scope, with an empty scope whose name sets are all empty.
 */
package unnamed

interface MemberScope2 : MemberScopeBase {
    fun getContributedFunctions(name: Name, location: NoLookupLocation): Collection<SimpleFunctionDescriptor>

    fun getFunctionNames(): Set<Name>

    fun getContributedVariables(name: Name, location: NoLookupLocation): Collection<PropertyDescriptor>

    fun getClassifierNames(): Set<Name>

    fun getVariableNames(): Set<Name>

    object EmptyMemberScope : MemberScopeImpl() {
        override fun getFunctionNames() = emptySet<Name>()
        override fun getClassifierNames() = emptySet<Name>()
        override fun getVariableNames() = emptySet<Name>()
    }

    companion object {
        /**
         * Shared predicate that accepts every name, for callers wanting no name filtering.
         */
        val acceptAll: (Name) -> Boolean = { true }
    }
}
