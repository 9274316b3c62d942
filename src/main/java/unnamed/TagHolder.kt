package unnamed

/**
 * Property initializers run in order before init: logTag is created first, then logTagInit.
 */
object TagHolder {
    val logTag = TagFactory.create()
    private val logTagInit = TagFactory.create()

    // The second instance is handed back to the factory once, when the holder loads.
    init {
        TagFactory.initialize(logTagInit)
    }
}
