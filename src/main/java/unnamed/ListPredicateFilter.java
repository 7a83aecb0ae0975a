/*
 * Filters rule lists for a node group. The type byte must lie between the inherited bounds typeB
 * and typeA, and a style flag must be set. The rules are then tested against a shape predicate,
 * optionally negated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;

public final class ListPredicateFilter extends StyledNodeGroup {
    public final ShapePredicate predicate;
    public final boolean negate;

    public ListPredicateFilter(NodeGroupParent nodeGroupParent, ShapePredicate shapePredicate, boolean negate) {
        super(nodeGroupParent);
        this.predicate = shapePredicate;
        this.negate = negate;
    }

    @Override
    public final boolean matches(ArrayList rules, byte type) {
        return typeB <= type && typeA >= type ? this.style.hasFlag(2) && this.matchesAny(rules) : false;
    }

    /**
     * Same as matches, but checks style flag 3 and also asks the parent whether the zoom level
     * applies.
     */
    @Override
    public final boolean matchesAt(List rules, byte type, int zoom) {
        return typeB <= type && typeA >= type ? this.style.hasFlag(3) && this.parent.matchesZoom(zoom) && this.matchesAny(rules) : false;
    }

    public final boolean matchesAny(List rules) {
        ShapePredicate shapePredicate = this.predicate;
        int size = rules.size();
        int index = 0;
        for (int j = 0; j < size; j++) {
            // If no rule has a type in the predicate's types, the loop falls through and the
            // method answers true whatever negate is.
            if (ArraysKt.contains(shapePredicate.types, ((SortComparable)rules.get(j)).type)) {
                // a rule of a relevant type exists, so the result depends on whether any rule matches
                int count = rules.size();
                // Tests every rule from index 0, whatever its type. With negate false, the first
                // passing rule gives true and no passing rule gives false.
                while (true) {
                    boolean negate = this.negate;
                    if (index >= count) {
                        return negate;
                    }
                    if (shapePredicate.test((SortComparable)rules.get(index))) {
                        return !negate;
                    }
                    index++;
                }
            }
        }
        return true;
    }
}
