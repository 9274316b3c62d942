/*
 * Contract for mapping one ModuleDescriptor to another ModuleDescriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

interface RequestTransformer {
    fun transform(request: ModuleDescriptor): ModuleDescriptor
}
