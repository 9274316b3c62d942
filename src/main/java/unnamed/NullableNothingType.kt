/*
 * Wraps null, modelled as the module's built-in nullable Nothing type.
 */
package unnamed

class NullableNothingType : ValueWrapper<Nothing?>(null) {
    override fun toModel(module: ModuleDescriptor) = module.builtIns.nullableNothingType
}
