/*
 * Lets NopProperty and ValueHolder act as read-only `by` delegates returning value.
 */
package unnamed

import kotlin.reflect.KProperty

operator fun <T> NopProperty<T>.getValue(thisRef: Any?, property: KProperty<*>) = value

operator fun <T> ValueHolder<T>.getValue(thisRef: Any?, property: KProperty<*>) = value
