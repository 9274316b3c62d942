package unnamed

/**
 * Shared singleton for use where there is no parent; it passes null.
 */
object NoParentContext : AbstractBase(null)
