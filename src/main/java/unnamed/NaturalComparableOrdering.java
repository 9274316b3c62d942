/*
 * Orders Comparable values by their own compareTo and rejects null arguments through
 * Preconditions2. reverse hands back the shared reversed ordering. readResolve makes
 * deserialization return the single INSTANCE.
 */
package unnamed;

import java.io.Serializable;

/** An ordering that uses the natural order of the values. */
public final class NaturalComparableOrdering extends BaseOrdering<Comparable> implements Serializable {

    private static final long serialVersionUID = 0;

    @Override
    @SuppressWarnings("unchecked")
    public <S extends Comparable> BaseOrdering<S> reverse() {
        // The double cast reuses one reversed singleton for every element type S.
        return (BaseOrdering<S>) (BaseOrdering) ReversedComparableOrdering.INSTANCE;
    }

    @Override
    public int compare(Comparable left, Comparable right) {
        Preconditions2.checkNotNull(left);
        Preconditions2.checkNotNull(right);
        return ((Comparable) left).compareTo(right);
    }

    @Override
    public String toString() {
        return "Ordering.natural()";
    }

    /** The singleton instance of this class. */
    public static final NaturalComparableOrdering INSTANCE = new NaturalComparableOrdering();

    /**
     * Deserialization swaps any new copy for INSTANCE, so only one natural ordering exists.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
