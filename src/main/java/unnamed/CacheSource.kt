/*
 * Four enum constants naming sources, from in-memory cache through disk to network.
 */
package unnamed

enum class CacheSource {
    MEMORY_CACHE, MEMORY, DISK, NETWORK
}
