/*
 * Maps keys made of a resource folder, a layout name and a trailing index to layout ids. The
 * portrait and landscape key of each layout lead to the same id.
 */
package unnamed;

import com.miberen.germany.R;

import java.util.HashMap;

public abstract class LayoutResourceMap {

    public static final HashMap layoutIds = new HashMap(4);

    static {
        layoutIds.put("layout-land/frag_add_tiled_online_layer_name_0", Integer.valueOf(R.layout.frag_add_tiled_online_layer_name));
        layoutIds.put("layout/frag_add_tiled_online_layer_name_0", Integer.valueOf(R.layout.frag_add_tiled_online_layer_name));
        layoutIds.put("layout-land/frag_add_tiled_online_layer_url_0", Integer.valueOf(R.layout.frag_add_tiled_online_layer_url));
        layoutIds.put("layout/frag_add_tiled_online_layer_url_0", Integer.valueOf(R.layout.frag_add_tiled_online_layer_url));
    }
}
