/*
 * Replaces every non-letter, non-digit character with an underscore, so "a-b c" becomes "a_b_c".
 */
package unnamed

private val NON_ALPHANUMERIC = "[^\\p{L}\\p{Digit}]".toRegex()

fun toSafeName(name: String) = NON_ALPHANUMERIC.replace(name, "_")
