/*
 * A source element that can also supply a display name.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

interface NamedEntity : SourceElement {
    fun getDisplayName(): String
}
