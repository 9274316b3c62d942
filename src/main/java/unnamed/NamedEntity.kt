package unnamed

/**
 * A source element that can produce a name for display.
 */
interface NamedEntity : SourceElement {
    fun getDisplayName(): String
}
