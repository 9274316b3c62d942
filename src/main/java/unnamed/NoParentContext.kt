package unnamed

/**
 * Shared singleton for use where there is no parent.
 */
object NoParentContext : AbstractBase()
