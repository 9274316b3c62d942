/*
 * Holds a read-only map from integer keys to MarkupOptions, with no behaviour.
 */
package unnamed

class ProviderMap(val map: Map<Int, MarkupOptions>) {
    // empty
}
