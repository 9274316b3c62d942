package unnamed

/**
 * ErrorReporter that just throws an exceptions for all kinds of errors
 */
object HierarchyErrorReporter : ErrorReporter {
    /**
     * Never returns normally: any unresolved supertype aborts the run, with the missing names in
     * the message.
     */
    override fun reportIncompleteHierarchy(descriptor: Result, unresolvedSuperClasses: List<String>) {
        throw IllegalStateException("Incomplete hierarchy for class ${descriptor.fqName}, unresolved classes $unresolvedSuperClasses")
    }

    /**
     * Same fail-fast rule applies when a member's visibility cannot be inferred.
     */
    override fun reportCannotInferVisibility(descriptor: Member) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }
}
