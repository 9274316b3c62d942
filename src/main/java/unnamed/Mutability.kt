/*
 * Two-valued flag telling whether something may be changed or only read.
 */
package unnamed

enum class Mutability {
    READ_ONLY,
    MUTABLE
}
