/*
 * Builds a signature string from a class's internal name and a JVM descriptor.
 */
package unnamed

fun computeSignature(signature: SignatureBuilder, classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
    val descriptor = ClassNames.internalName(classDescriptor)
    return signature.buildSignature(descriptor, jvmDescriptor)
}
