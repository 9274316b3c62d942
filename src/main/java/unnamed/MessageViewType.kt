package unnamed

/** The chat list's row kinds (ChatAdapter uses the ordinal as the RecyclerView view type). */
enum class MessageViewType {
    TEXT_INCOMING, TEXT_OUTGOING,
    IMAGE_INCOMING, IMAGE_OUTGOING,
    AUDIO_INCOMING, AUDIO_OUTGOING,
    VIDEO_INCOMING, VIDEO_OUTGOING,
    FILE_INCOMING, FILE_OUTGOING,
    QUESTION_INCOMING, QUESTION_OUTGOING,
    CHAT_BOT, RESULT, UNKNOWN
}
