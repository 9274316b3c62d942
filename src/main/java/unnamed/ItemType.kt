package unnamed

/**
 * Kinds of rows on the account tab; AccountItemAdapter picks each row's layout by it.
 */
enum class ItemType {
    HINT_TEXT, TEXT, EXTRA_TEXT, EXTRA_TEXT_BUTTON, EXIT, VERSION
}
