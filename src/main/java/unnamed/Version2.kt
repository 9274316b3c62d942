/*
 * Holds a dotted version number, compares it by major, minor and patch, and checks compatibility.
 * Any missing part reads as -1.
 */
package unnamed

abstract class Version2(vararg numbers: Int) {

    val numbers: IntArray = numbers

    val major: Int = numbers.getOrElse(0) { -1 }
    val minor: Int = numbers.getOrElse(1) { -1 }
    val patch: Int = numbers.getOrElse(2) { -1 }

    /**
     * Numbers after the first three, for example [1, 2, 3, 4, 5] gives [4, 5].
     */
    val extra: List<Int> = if (numbers.size > 3) numbers.toList().subList(3, numbers.size) else emptyList()

    fun isAtLeast(major: Int, minor: Int, patch: Int): Boolean {
        if (this.major > major) return true
        if (this.major < major) return false
        if (this.minor > minor) return true
        if (this.minor < minor) return false
        // Equal major and minor with an equal patch counts as at least, so 1.2.3 passes for 1.2.3.
        if (this.patch < patch) return false
        return true
    }

    fun isAtLeast(version: Version2): Boolean {
        return isAtLeast(version.major, version.minor, version.patch)
    }

    fun isCompatibleWith(ourVersion: Version2): Boolean {
        return if (major == 0) {
            // With major version zero only the same minor version is compatible
            ourVersion.major == 0 && minor == ourVersion.minor
        } else {
            // From major 1 on, the major must match and this minor may not exceed ourVersion's, so
            // 1.2 fits 1.5 but not 1.1.
            major == ourVersion.major && minor <= ourVersion.minor
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false
        other as Version2
        return major == other.major && minor == other.minor && patch == other.patch && extra == other.extra
    }

    override fun hashCode(): Int {
        var result = major
        result += 31 * result + minor
        result += 31 * result + patch
        result += 31 * result + extra.hashCode()
        return result
    }

    override fun toString(): String {
        // Stops at the first -1, so [1, -1, 3] prints "1", and an empty array prints "unknown".
        val ints = numbers.takeWhile { it != -1 }
        if (ints.isEmpty()) return "unknown"
        return ints.joinToString(".")
    }
}
