package unnamed

/**
 * The array is copied, so later changes to the caller's array leave this version unchanged.
 */
class MetadataVersion2 internal constructor(versionArray: IntArray, val isStrict: Boolean) :
        Version2(*versionArray.copyOf(versionArray.size)) {

    constructor(vararg numbers: Int) : this(numbers, false)

    fun isCompatible(): Boolean {
        // version 1.0 is never compatible
        if (major == 1 && minor == 0) return false
        return if (isStrict) {
            isCompatibleWith(LATEST)
        } else {
            // Non-strict mode accepts the same major up to one minor past LATEST, e.g. 1.5 against
            // 1.4.1.
            major == LATEST.major && minor <= LATEST.minor + 1
        }
    }

    companion object {
        val LATEST = MetadataVersion2(1, 4, 1)

        init {
            // an empty version is created and discarded on class initialization
            MetadataVersion2()
        }
    }
}
