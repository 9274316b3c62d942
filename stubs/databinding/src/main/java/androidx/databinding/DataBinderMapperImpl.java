// Stands in for the generated androidx.databinding.DataBinderMapperImpl (data-binding build output, not served by the registry).
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil asks: the app module's mapper, which brings in the
 * mappers of the modules it depends on.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("valvatec.dobrodoc");
    }
}
