/*
 * Looks up contributed functions and variables by Name. EmptyMemberScope answers every lookup with
 * empty name sets, an empty function list and a null variable.
 */
package unnamed

interface MemberScope {
    fun getFunctionNames(): Set<Name>

    fun getContributedVariable(name: Name): VariableDescriptor?

    fun getVariableNames(): Set<Name>

    fun getContributedFunctions(name: Name): Collection<TypeContainer>

    object EmptyMemberScope : MemberScope {
        override fun getFunctionNames(): Set<Name> = emptySet()
        override fun getVariableNames(): Set<Name> = emptySet()
        override fun getContributedFunctions(name: Name): List<TypeContainer> = emptyList()
        override fun getContributedVariable(name: Name): VariableDescriptor? {
            return null
        }
    }
}
