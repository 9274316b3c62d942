/*
 * Wraps a Class object; its type is null for void and is otherwise looked up as a primitive type
 * by class name.
 */
package unnamed

class ReflectJavaClass(private val reflectType: Class<*>) : ReflectJavaElement(), HasAddressType {
    override val element: Class<*>
        get() = reflectType

    override val type: JavaType?
        get() {
            if (element == java.lang.Void.TYPE) return null

            return PrimitiveType.get(element.name).toJavaType()
        }
}
