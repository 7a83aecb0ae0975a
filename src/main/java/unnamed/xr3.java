/*
 * Builds new insertion-ordered sets from an existing set plus more elements, without changing the
 * input set. R copies the set and passes the extra elements with the result to y80.f0. S copies
 * the set and adds one element.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class xr3 extends ServiceLocator {
    public static LinkedHashSet R(final Set set, final Iterable elements) {
    Integer n2;
    if (elements instanceof Collection) {
    n2 = ((Collection<?>)elements).size();
    }
    else {
    n2 = null;
    }
    int n3;
    // For example, a 3-element set with a 4-element list asks vk2.S for 7. A non-collection
    // iterable with the same set asks for 6.
    if (n2 != null) {
    n3 = n2;
    final int size = set.size();
    n3 = n3 + size;
    }
    else {
    final int size2 = set.size();
    n3 = size2 * 2;
    }
    final int mapCapacity = vk2.S(n3);
    final LinkedHashSet result = new LinkedHashSet<>(mapCapacity);
    result.addAll((Collection)set);
    y80.f0(elements, result);
    return result;
    }

    public static LinkedHashSet S(final Set set, final Object o) {
    final int n = set.size();
    final int mapCapacity = vk2.S(n + 1);
    final LinkedHashSet set2 = new LinkedHashSet<>(mapCapacity);
    set2.addAll((Collection)set);
    // If o is already present, the result equals the copy and keeps o's original position.
    set2.add(o);
    return set2;
    }
}
