/*
 * Wraps a Long constant typed as the module's built-in long type; a value of 5 prints as
 * "5.toLong()".
 */
package unnamed

class LongValue(
        value: Long
) : ConstantValue2<Long>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.longType
    override fun toString() = "$value.toLong()"
}
