/*
 * Provides a multimap equality check and a list multimap whose value lists come from a supplied
 * factory.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Multimaps {

    /**
     * The same instance is equal; any other Multimap is compared through its asMap views, so two
     * multimaps match when each key maps to equal value collections, whatever their concrete
     * class; null or a non-multimap is unequal.
     */
    public static boolean equalsImpl(Multimap<?, ?> multimap, @NullableDecl Object object) {
        if (object == multimap) {
            return true;
        } else if (object instanceof Multimap) {
            return multimap.asMap().equals(((Multimap) object).asMap());
        } else {
            return false;
        }
    }

    public static class CustomListMultimap<K, V> extends AbstractMapBasedMultimap<K, V> {
        private static final long serialVersionUID = 0;
        /**
         * Transient, so default serialization skips it; writeObject and readObject handle it by
         * hand, factory first and then the backing map, and both methods must keep that order.
         */
        public transient Supplier<? extends List<V>> factory;

        public CustomListMultimap(Map<K, Collection<V>> map, Supplier<? extends List<V>> factory2) {
            super(map);
            // A null factory is rejected here, before any list is ever requested from it.
            Preconditions2.checkNotNull(factory2);
            this.factory = (Supplier) factory2;
        }

        private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
            stream.defaultReadObject();
            this.factory = (Supplier) stream.readObject();
            setMap((Map) stream.readObject());
        }

        private void writeObject(ObjectOutputStream stream) throws IOException {
            stream.defaultWriteObject();
            stream.writeObject(this.factory);
            stream.writeObject(backingMap());
        }

        @Override
        public List<V> createCollection() {
            return this.factory.get();
        }

        @Override
        public Map<K, Collection<V>> createAsMap() {
            return createMaybeNavigableAsMap();
        }

        @Override
        public Set<K> createKeySet() {
            return createMaybeNavigableKeySet();
        }
    }

    public static <K, V> ListMultimap<K, V> newListMultimap(Map<K, Collection<V>> map, Supplier<? extends List<V>> factory) {
        return new CustomListMultimap<>(map, factory);
    }
}
