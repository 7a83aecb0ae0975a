/*
 * Holds one list and one map as a pair, with a shared EMPTY instance built from the JDK's empty
 * collections.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ListMapHolder {
    public static final ListMapHolder EMPTY = new ListMapHolder(Collections.EMPTY_LIST, Collections.EMPTY_MAP);
    public final Map map;
    public final List list;

    public ListMapHolder(List list, Map map) {
        this.map = map;
        this.list = list;
    }
}
