/*
 * Finds a class by descriptor data or by id and returns it as a KotlinBinaryClass, or null.
 */
package unnamed

fun ClassFinder.findKotlinClass(javaClass: ClassDescriptorData): KotlinBinaryClass? {
    return findClass(javaClass)?.asBinaryClass()
}

fun ClassFinder.findKotlinClass(classId: ClassId): KotlinBinaryClass? {
    return findClass(classId)?.asBinaryClass()
}
