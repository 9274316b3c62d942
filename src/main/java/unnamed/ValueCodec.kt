/*
 * Converts values of T to and from text, keys and sources.
 */
package unnamed

interface ValueCodec<T> {
    fun toText(value: T): String
    fun fromText(text: String): T
    fun fromKey(key: String): T
    fun normalize(value: T): T
    fun createEmpty(): T
    fun fromSource(source: ValueSource): T
}
