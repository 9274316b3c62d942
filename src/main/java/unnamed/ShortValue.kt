/*
 * Wraps a Short constant of the module's built-in short type; 5 prints as 5.toShort().
 */
package unnamed

class ShortValue(value: Short) : ConstantValue2<Short>(value) {
    override fun getType(module: ModuleDescriptor): KotlinType = module.builtIns.shortType

    override fun toString() = "$value.toShort()"
}
