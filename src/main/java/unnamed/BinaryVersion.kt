/*
 * A version built from a list of ints, which can be read from a binary stream as a count followed
 * by that many ints.
 */
package unnamed

import java.io.DataInputStream
import java.io.InputStream

class BinaryVersion(vararg numbers: Int) :
    Version2(*numbers) {

    companion object {
        @JvmField
        val LATEST = BinaryVersion(1, 0, 7)

        @JvmField
        val EMPTY = BinaryVersion()

        /**
         * Ints 3, 1, 0, 7 give BinaryVersion(1, 0, 7); a count below 1 gives a version with no
         * numbers.
         */
        fun read(stream: InputStream): BinaryVersion {
            return DataInputStream(stream).let {
                BinaryVersion(
                    *(1..it.readInt()).map { _ -> it.readInt() }.toIntArray()
                )
            }
        }
    }

    val isCompatible get() = isCompatibleWith(LATEST)
}
