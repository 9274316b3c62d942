/*
 * Extends bf5 with a collection of cf5 values named upperBounds.
 */
package unnamed

interface PageItem : bf5 {
    val upperBounds: Collection<cf5>
}
