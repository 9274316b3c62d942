package unnamed

/**
 * Kinds of rows in the notifications feed, in the order of their type codes (chatTypeOf).
 */
enum class ChatItemType {
    CHAT, CONSULTATION_COMPLETE, ASSAY, DATE_TITLE
}
