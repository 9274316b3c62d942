/*
 * Declares lookups that return a nullable LookupResult, found either by package identifier or by
 * class descriptor; asBinaryClass then gives a binary class only when the result is Found.
 */
package unnamed

interface ClassFinder : ClassProvider {
    fun findPackageClass(packageIdentifier: PackageIdentifier): LookupResult?

    fun findClass(classDescriptorData: ClassDescriptorData): LookupResult?

    sealed class LookupResult {
        // Returns null for a ByteHolder result, since the safe cast succeeds only on Found.
        fun asBinaryClass(): KotlinJvmBinaryClass? = (this as? Found)?.binaryClass

        class Found(kotlinJvmBinaryClass: KotlinJvmBinaryClass, byteContent: ByteArray? = null) : LookupResult() {
            val binaryClass: KotlinJvmBinaryClass = kotlinJvmBinaryClass
        }

        class ByteHolder : LookupResult() {
            var bytes: ByteArray? = null
                private set
        }
    }
}
