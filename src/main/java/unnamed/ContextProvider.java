/*
 * Supplies an Android Context by asking the wrapped supplier on every get call and passing the
 * result through Preconditions.checkNotNull before returning it.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider2<Context> {
    public final ContextSupplier owner;

    public ContextProvider(ContextSupplier owner) {
        this.owner = owner;
    }

    public static Context provideContext(ContextSupplier supplier) {
        Context context = supplier.getContext();
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public final Context get() {
        return provideContext(owner);
    }
}
