/*
 * A Comparator that asks its comparators in insertion order and returns the first non-zero result.
 * That result is negated when the same index is set in reverseFlags. The first compare call locks
 * the chain, after which addComparator fails.
 */
package unnamed;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Comparator;

public final class SortComparatorChain implements Comparator {
    public boolean locked;
    public final ArrayList comparators;
    public final BitSet reverseFlags;

    /**
     * Starts with BaseComparator(0), then adds EtaComparator(18) when variant is 5 and
     * EtaComparator(12) for any other value.
     */
    public SortComparatorChain(int variant) {
        this((byte) 0);
        this.addComparator(new BaseComparator(0));
        if (variant == 5) {
            this.addComparator(new EtaComparator(18));
        } else {
            this.addComparator(new EtaComparator(12));
        }
    }

    /**
     * Starts with BaseComparator(0), then breaks ties with a FieldComparator on the named field.
     */
    public SortComparatorChain(String dateField) {
        this((byte) 0);
        this.addComparator(new BaseComparator(0));
        this.addComparator(new FieldComparator(dateField, 1));
    }

    /**
     * Builds an empty, unlocked chain; the other constructors start here and then add their
     * comparators.
     */
    public SortComparatorChain(byte b) {
        super();
        this.comparators = new ArrayList();
        this.reverseFlags = new BitSet();
        this.locked = false;
    }

    public final void addComparator(Comparator comparator) {
        if (!this.locked) {
            this.comparators.add(comparator);
        } else {
            // Once the chain is locked, adding a comparator is refused so the ordering used by
            // earlier comparisons cannot change.
            Preconditions2.failUnsupported("Comparator ordering cannot be changed after the first comparison is performed");
        }
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        if (!this.locked) {
            int size = this.comparators.size();
            // An empty chain fails on the first comparison and does not lock.
            if (size != 0) {
                this.locked = true;
            } else {
                Preconditions2.failUnsupported("ComparatorChains must contain at least one Comparator");
                return 0;
            }
        }

        int idx = 0;
        while (true) {
            // When every comparator returns 0, the two objects compare as equal.
            if (idx >= this.comparators.size()) return 0;
            // Example: with comparators A and B, A returns 0 and B returns -3, so -3 is the
            // result. If bit 1 of reverseFlags is set, the result becomes 3 instead.
            int currentResult = ((Comparator)this.comparators.get(idx)).compare(obj1, obj2);
            if (currentResult != 0) {
                boolean shouldReverse = this.reverseFlags.get(idx);
                currentResult = shouldReverse ? currentResult * -1 : currentResult;
                return currentResult;
            }
            int nextIdx = idx + 1;
            idx = nextIdx;
        }
    }
}
