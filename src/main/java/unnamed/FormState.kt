/*
 * Holds mutable form state for subclasses: date bounds with a current date, a selected position,
 * integer value bounds, a visible item count, formatting settings and boolean flags. Nothing here
 * enforces that currentDate lies between minDate and maxDate, or that minValue stays below
 * maxValue. The four lifecycle hooks are empty open methods that subclasses may override.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class FormState {
    var minDate: Date? = null
    var maxDate: Date? = null
    var currentDate: Date? = null
    /**
     * Starts at -1 rather than null, even though the type allows null.
     */
    var selectedPosition: Int? = -1
    var minValue: Int? = null
    var maxValue: Int? = null
    var initialized = false
    var attached = false
    var changed = false
    var visibleItemCount = 5
    var confirmed: Boolean? = null
    open fun start() {
    }

    open fun stop() {
    }

    open fun clear() {
    }

    open fun reset() {
    }

    var dateFormat: SimpleDateFormat? = null
    var locale: Locale? = null

    var required = false
    var readOnly = false
    var expanded = false
    var editable: Boolean = false
    var clearable: Boolean = false
    var highlighted: Boolean = false
    var validated: Boolean = false

    fun updateMaxValue(value: Int) {
        maxValue = value
    }

    fun unused(value: Boolean) {

    }
}
