/*
 * Metadata version numbers. CURRENT is 1.0.3 and EMPTY holds no numbers.
 */
package unnamed

class MetadataVersion(vararg numbers: Int) : Version2(*numbers) {

    companion object {
        val CURRENT = MetadataVersion(1, 0, 3)

        private val EMPTY = MetadataVersion()
    }

}
