/*
 * Holds a line and column as a serializable value, compared by both fields. getNoPosition returns
 * one shared instance at (-1, -1) for unknown positions.
 */
package unnamed

import java.io.Serializable

class SourcePosition(
        val line: Int,
        val column: Int
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SourcePosition) return false
        return line == other.line && column == other.column
    }

    override fun hashCode(): Int {
        // For example, (2, 5) hashes to 31*2+5 = 67.
        return 31 * line + column
    }

    override fun toString(): String {
        return "Position(" + "line=" + line + ", column=" + column + ')'
    }

    companion object {
        private val UNKNOWN = SourcePosition(-1, -1)

        fun getNoPosition(): SourcePosition = UNKNOWN
    }
}
