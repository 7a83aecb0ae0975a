/*
 * Header-type drawer item with fixed constructor arguments and the header row layout.
 */
package unnamed;

import com.miberen.germany.R;

public final class DrawerHeaderItem extends DrawerItem {
    public final int layoutRes = R.layout.drawer_list_item_header;

    public DrawerHeaderItem() {
        super(0, "", -1, DrawerItemType.HEADER);
    }
}
