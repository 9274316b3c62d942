/*
 * Enumerates three print styles, PRETTY, DEBUG and NONE, with no behavior attached.
 */
package unnamed

enum class PrintStyle {
    PRETTY, DEBUG, NONE
}
