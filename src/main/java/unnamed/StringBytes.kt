/*
 * Packs strings end to end into one byte array, one byte per char, keeping only the low 8 bits of
 * each char.
 */
package unnamed

object StringBytes {
    fun toBytes(strings: Array<String>): ByteArray {
        val result = ByteArray(strings.sumBy { it.length })
        var offset = 0
        for ((_, string) in strings.withIndex()) {
            for ((_, charac) in string.withIndex()) {
                result[offset++] = charac.toByte()
            }
        }
        return result
    }
}
