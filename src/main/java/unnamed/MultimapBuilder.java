package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Two-step builder: a KeyedMultimapBuilder fixes how the key map is built, then listValues or
 * withExpectedValuesPerKey fixes how each key's value list is built.
 */
public abstract class MultimapBuilder<K0, V0> {

  public MultimapBuilder() {
  }

  /**
   * Used as the initial ArrayList capacity for each key's list. It is not a limit, since the list
   * grows past it.
   */
  private static final int DEFAULT_EXPECTED_VALUES_PER_KEY = 2;

  /**
   * A builder that creates {@link ListMultimap} instances.
   *
   */
  public abstract static class ListMultimapBuilder<K0, V0>
      extends MultimapBuilder<K0, V0> {
    public ListMultimapBuilder() {
    }

    public abstract <K extends K0, V extends V0> ListMultimap<K, V> build();
  }

  /** Multimap construction mechanism, based on the key map created by {@link #createMap()}. */
  public abstract static class KeyedMultimapBuilder<K0> {

    /**
     * Each value is stored in a {@code List}, created with the default number of expected
     * values per key.
     *
     * @return a new builder of list multimaps
     */
    public ListMultimapBuilder<K0, Object> listValues() {
      return withExpectedValuesPerKey(DEFAULT_EXPECTED_VALUES_PER_KEY);
    }

    /**
     * Each value is stored in a {@code List}, created with the provided number of expected
     * values per key.
     *
     * @param expectedValuesPerKey the expected number of values for each key
     * @return a new builder of list multimaps
     */
    public ListMultimapBuilder<K0, Object> withExpectedValuesPerKey(final int expectedValuesPerKey) {
      // A negative count is rejected here, when the builder is configured, rather than later when
      // build() is called.
      BuilderChecks.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      return new ListMultimapBuilder<K0, Object>() {
        @Override
        public <K extends K0, V> ListMultimap<K, V>
            build() {
          // createMap() and the supplier run on every build, so each multimap gets its own key map
          // and a fresh list per key.
          return Multimaps.newListMultimap(createMap(), new ArrayListSupplier<V>(expectedValuesPerKey));
        }
      };
    }

    public abstract <K extends K0, V> Map<K, Collection<V>> createMap();
  }

  /**
   * Returns a {@link KeyedMultimapBuilder} whose key maps are {@link TreeMap}s ordered by the
   * natural ordering of the keys.
   */
  public static KeyedMultimapBuilder<Comparable> naturalOrder() {
    return orderedBuilder(NaturalOrder.instance());
  }

  /**
   * Returns a {@link KeyedMultimapBuilder} whose key maps are {@link TreeMap}s ordered by the
   * given {@code Comparator}.
   */
  public static <K0> KeyedMultimapBuilder<K0>
      orderedBuilder(final Comparator<K0> comparator) {
    // Checked eagerly. A null here would otherwise reach TreeMap, which treats a null comparator
    // as natural ordering and would not fail.
    Preconditions2.checkNotNull(comparator);
    return new KeyedMultimapBuilder<K0>() {
      @Override
      public <K extends K0, V> Map<K, Collection<V>> createMap() {
        return new TreeMap<K, Collection<V>>(comparator);
      }
    };
  }

  public static final class ArrayListSupplier<V> implements Supplier<List<V>>, Serializable {
    public final int expectedValuesPerKey;

    public ArrayListSupplier(int expectedValuesPerKey) {
      // Repeated here because the class is public and can be constructed without going through
      // withExpectedValuesPerKey.
      BuilderChecks.checkNonnegative(expectedValuesPerKey, "expectedValuesPerKey");
      this.expectedValuesPerKey = expectedValuesPerKey;

    }

    @Override
    public List<V> get() {
      // Zero is allowed and gives an empty list with no initial capacity.
      return new ArrayList<V>(expectedValuesPerKey);
    }
  }
}
