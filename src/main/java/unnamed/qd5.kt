/*
 * Holds the components, type-parameter resolver and default-qualifier delegate, and builds an me5
 * from itself. Fields e and a both point to the same Lazy, and b() forces its value on each call.
 */
package unnamed

class qd5(
    components: kd5,
    typeParameterResolver: vd5,
    delegateForDefaultTypeQualifiers: Lazy<md5?>
) {
    @JvmField
    val c: kd5
    @JvmField
    val d: vd5
    @JvmField
    val e: Lazy<md5?>
    @JvmField
    val a: Lazy<md5?>
    @JvmField
    val b: me5

    init {
        this.c = components
        this.d = typeParameterResolver
        this.e = delegateForDefaultTypeQualifiers
        this.a = delegateForDefaultTypeQualifiers
        // Passing this gives me5 a reference to the context while it is still under construction;
        // c, d, e and a are already set by this line.
        this.b = me5(this, typeParameterResolver)
    }

    fun a(): kd5 = c

    fun c(): Lazy<md5?> = e

    fun d(): c65 = c.k()

    fun e(): wq5 = c.s()

    fun f(): vd5 = d

    fun g(): me5 = b

    fun b(): md5? = a.value
}
