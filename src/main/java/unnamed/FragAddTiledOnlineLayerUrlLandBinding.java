/*
 * Maps the landscape layout's view ids to binding indices 4 to 9 in a static table, and hands the
 * root view, the two text fields and the spinner unchanged to the parent binding's constructor.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.germany.R;

/**
 * Binding of the landscape frag_add_tiled_online_layer_url: the same views under the same indices
 * as the portrait one.
 */
public class FragAddTiledOnlineLayerUrlLandBinding extends FragAddTiledOnlineLayerUrlBinding {
    /**
     * Keyed by resource id and valued by binding index. The static block fills it once at class
     * load, before any instance exists.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_info, 4);
        viewsWithIds.put(R.id.zoom_container, 5);
        viewsWithIds.put(R.id.sbZoomLlevelTouchIndicator, 6);
        viewsWithIds.put(R.id.sbZoomLlevel, 7);
        viewsWithIds.put(R.id.ll_mapview, 8);
        viewsWithIds.put(R.id.map, 9);
    }

    public FragAddTiledOnlineLayerUrlLandBinding(Object bindingComponent, View root, TextInputEditText firstEditText, TextInputEditText secondEditText, Spinner spinner) {
        super(bindingComponent, root, firstEditText, secondEditText, spinner);
    }
}
