/*
 * Holds a DataSource.Factory; the shorter constructors fill in flags 1 and DefaultScope.INSTANCE,
 * and the three-argument constructor keeps only the factory.
 */
package unnamed;

public final class ScopedFactory implements Recorder {
    public final DataSource.Factory factory;

    public ScopedFactory(DataSource.Factory factory) {
        this(factory, 1);
    }

    public ScopedFactory(DataSource.Factory factory, int flags) {
        this(DefaultScope.INSTANCE, factory, flags);
    }

    public ScopedFactory(Scope _scope, final DataSource.Factory factory, int flags) {
        this.factory = factory;
    }
}
