/*
 * Treats a property descriptor that has no getter as a Java field.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor as PropertyMember

val PropertyMember.isJavaField: Boolean
    get() = getter == null
