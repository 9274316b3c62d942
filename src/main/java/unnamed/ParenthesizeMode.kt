/*
 * Three modes combine two flags: NO_ARGUMENTS sets neither, UNLESS_EMPTY sets only parenthesized,
 * and ALWAYS_PARENTHESIZED sets both.
 */
package unnamed

enum class ParenthesizeMode constructor(val parenthesized: Boolean = false, val alwaysParenthesized: Boolean = false) {
    NO_ARGUMENTS,

    UNLESS_EMPTY(true),

    ALWAYS_PARENTHESIZED(true, true)
}
