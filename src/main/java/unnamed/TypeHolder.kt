/*
 * Gives its type unwrapped, plus a nullable KotlinType from getClassDescriptor.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypeHolder {
    fun getUnderlyingType(): UnwrappedType
    fun getClassDescriptor(): KotlinType?
}
