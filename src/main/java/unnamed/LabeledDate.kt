/*
 * Pairs a date with its display label, and string conversion yields only the label.
 */
package unnamed

import java.util.Date

class LabeledDate(
    val label: String,
    val date: Date
) {

    /**
     * Two instances are equal only when both label and instant match.
     */
    override fun equals(other: Any?): Boolean {
        // Dates are compared through compareTo rather than Date.equals.
        return (other is LabeledDate) && label == other.label && date.compareTo(other.date) == 0
    }

    override fun hashCode(): Int {
        throw IllegalStateException("Not implemented")
    }

    override fun toString(): String = label
}
