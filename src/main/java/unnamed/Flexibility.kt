/*
 * Three constants: flexible lower, flexible upper, and inflexible.
 */
package unnamed

enum class Flexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}
