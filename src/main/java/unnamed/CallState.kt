package unnamed

/** What happened to an incoming call: it was answered, or dismissed from the screen. */
enum class CallState {
    ANSWERED, DISMISSED
}
