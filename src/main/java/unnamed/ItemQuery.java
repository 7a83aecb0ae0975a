/*
 * A load result that exposes a cursor, an item list and a more-available flag.
 */
package unnamed;

import java.util.List;

public interface ItemQuery extends LoadResult {
    DataSource3 getCursor();

    List getItems();

    boolean hasMore();
}
