/*
 * Wraps a Boolean constant whose model type is the module's built-in boolean type.
 */
package unnamed

import unnamed.ModuleDescriptor

class BooleanConstantValue(
    value: Boolean
) : ValueWrapper<Boolean>(value) {

    override fun toModel(module: ModuleDescriptor) = module.builtIns.booleanType
}
