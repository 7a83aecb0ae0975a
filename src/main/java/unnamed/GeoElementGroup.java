/*
 * Group of elements that exposes its items and whether it has none.
 */
package unnamed;

import java.util.List;

public interface GeoElementGroup extends k70, VisibleDeclaration, GroupTrait {
    List getItems();

    boolean isEmpty();
}
