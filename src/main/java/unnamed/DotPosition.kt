/*
 * Declares three fixed enum constants: BEGINNING, MIDDLE and AFTER_DOT.
 */
package unnamed

enum class DotPosition {
    BEGINNING, MIDDLE, AFTER_DOT
}
