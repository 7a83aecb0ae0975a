/*
 * Combines several selectors into one: a repository matches only when every child selector
 * matches, while collecting and value gathering run over all children in list order. The list
 * passed in is stored as the same reference, and the description is the text form.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class CompositeSelector implements Selector {
    public final String description;
    public final List<Selector> selectors;

    public CompositeSelector(final List<Selector> selectors, final String description) {
        this.selectors = selectors;
        this.description = description;
        selectors.size();
        s80.d1(selectors).size();
    }

    @Override
    public boolean matches(final Repository repository) {
        // An empty list matches everything, since the loop is skipped and true is returned.
        if (!this.selectors.isEmpty()) {
            final Iterator<Selector> iterator = this.selectors.iterator();
            while (iterator.hasNext()) {
                // Stops at the first child that fails, so later children are not checked.
                if (!BoundingBoxKt.matchesSelector(iterator.next(), repository)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void collect(final Repository repository, final ArrayList list) {
        final Iterator<Selector> iterator = this.selectors.iterator();
        while (iterator.hasNext()) {
            BoundingBoxKt.collectSelector(iterator.next(), repository, list);
        }
    }

    @Override
    public Collection collectValues(final Repository repository, final Function1 function1) {
        // Values from all children are merged into a set, so a value found by several children
        // appears once and list order is not kept.
        final HashSet<Object> set = new HashSet<>();
        final Iterator<Selector> iterator = this.selectors.iterator();
        while (iterator.hasNext()) {
            set.addAll(iterator.next().collectValues(repository, function1));
        }
        return set;
    }

    @Override
    public String toString() {
        return this.description;
    }
}
