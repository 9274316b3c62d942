/*
 * get casts its receiver to KotlinType and delegates to y35.isSuspendFunctionType; name, owner and
 * signature describe that function for reflection.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import unnamed.KotlinType

// Reference to the isSuspendFunctionType property of a KotlinType
internal object SuspendFunctionTypeProperty : PropertyReference1() {
    /**
     * A receiver that is not a KotlinType throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = y35.isSuspendFunctionType(receiver as KotlinType)

    override val name: String
        get() = "isSuspendFunctionType"

    /**
     * The owner is a package facade built from the y35 class with module name "deserialization".
     */
    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinPackage(y35::class.java, "deserialization")

    override fun getSignature(): String = "isSuspendFunctionType(Lorg/jetbrains/kotlin/types/KotlinType;)Z"
}
