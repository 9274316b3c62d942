/*
 * Wraps a ConstantData and returns its stored type, whichever module is passed.
 */
package unnamed

class ConstantValue(value: ConstantData) : ValueWrapper<ConstantData>(value) {
    override fun toModel(module: ModuleDescriptor): AbstractTypeConstructor {
        return value.type
    }
}
