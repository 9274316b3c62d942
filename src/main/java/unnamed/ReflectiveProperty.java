/*
 * A one-argument property reference. invoke forwards to get, resolveCallable builds its
 * description through ReflectionSupport, and getGetter comes from the reflected form.
 */
package unnamed;

public abstract class ReflectiveProperty extends PropertyRef implements UnaryProperty {
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public CallableInfo resolveCallable() {
        return ReflectionSupport.propertyOf(this);
    }

    @Override
    public Object invoke(Object receiver) {
        return this.get(receiver);
    }

    @Override
    public PropertyInfo.Getter getGetter() {
        return ((UnaryProperty) this.getReflected()).getGetter();
    }
}
