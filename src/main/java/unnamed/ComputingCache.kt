/*
 * Declares a keyed cache whose compute takes a key and a function producing a non-null value.
 */
package unnamed

interface ComputingCache<K : Any, V : Any> {
    fun compute(key: K, computation: () -> V): V
}
