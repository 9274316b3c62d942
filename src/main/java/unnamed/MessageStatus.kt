package unnamed

/** A stored chat message's delivery state; code is its chat_table sentStatus (ERROR: not delivered, to resend). */
enum class MessageStatus(val code: Int) {
    SENDING(0),
    SENT(1),
    READ(2),
    ERROR(-1);

    companion object {
        /** The state of a stored code; unknown codes count as SENDING. */
        fun of(code: Int): MessageStatus = values().firstOrNull { it.code == code } ?: SENDING
    }
}
