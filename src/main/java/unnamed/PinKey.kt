package unnamed

/**
 * A key of the PIN pad. The digit keys come first, so a digit's ordinal is its value (the screens
 * append it to the PIN); DELETE removes the last digit.
 */
enum class PinKey {
    ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, DELETE
}
