/*
 * Declares descriptor and type operations producing T; descriptorString, lowerBound and
 * isDenotable have defaults returning null, null and true.
 */
package unnamed

interface TypeSystemContext<out T : Any> {
    fun classFromDescriptor(descriptor: d55): T
    fun descriptorToName(descriptor: d55): String
    fun descriptorString(classDescriptor: d55): String? = null
    fun commonSupertype(types: Collection<yr5>): yr5
    fun recordSupertype(kotlinType: yr5, descriptor: d55)
    fun lowerBound(kotlinType: yr5): yr5? = null
    fun isDenotable():Boolean = true
}
