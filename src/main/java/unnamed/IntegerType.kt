/*
 * Wraps an Int as a ConstantValue2 whose type is looked up from the given module.
 */
package unnamed

class IntegerType(value : Int): ConstantValue2<Int>(value) {
    override fun getType(module: c65): fs5 = module.r().C()
}
