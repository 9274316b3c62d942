// Stands in for the generated androidx.databinding.DataBindingComponent (data-binding runtime, not served by the registry).
package androidx.databinding;

/**
 * Supplies instances of binding-adapter classes to bindings. This app's adapters are all static, so
 * it declares no getters and bindings are built with a null component.
 */
public interface DataBindingComponent {
}
