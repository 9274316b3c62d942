/*
 * Keeps the given receiver resolvers and calls storageManager.createCache once when constructed.
 */
package unnamed

class SamResolverProvider(
    storageManager: StorageManager,
    val samWithReceiverResolvers: Iterable<Any>
) : SamResolver {
    init {
        storageManager.createCache()
    }
}
