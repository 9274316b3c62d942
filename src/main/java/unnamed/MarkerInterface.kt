/*
 * Interface that adds no members to the type marker it extends.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker as SimpleTypeRef

interface MarkerInterface : SimpleTypeRef
