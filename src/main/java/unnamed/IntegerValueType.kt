/*
 * Holds a Long value and a supertypes list that b() returns. r() forwards to delegate, and a()
 * returns this instance whatever refiner is passed. Both lateinit fields must be assigned before
 * b() or r() is called.
 */
package unnamed

class IntegerValueType : qs5 {
    @JvmField
    var value: Long = 0
    lateinit var supertypes: ArrayList<yr5>
    lateinit var delegate: c65
    override fun b(): Collection<yr5> = supertypes

    override fun d(): List<z65> = emptyList()

    override fun r(): z35 = delegate.r()

    override fun toString() = "IntegerValueType($value)"

    override fun a(kotlinTypeRefiner: lt5): qs5 = this
    override fun e(): Boolean = false
    override fun c(): Void? = null
}
