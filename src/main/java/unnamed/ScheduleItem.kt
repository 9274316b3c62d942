/*
 * Declares a BaseElement that also exposes a type, schema and optional flag.
 */
package unnamed

interface ScheduleItem: BaseElement {
    val type: Navigator
    val schema: Schema
    val isOptional: Boolean
}
