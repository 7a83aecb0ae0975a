/*
 * Gives the landscape layout its own binding class on top of the portrait one, which does all the
 * binding work.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputEditText;
import com.miberen.germany.R;

/**
 * Binding of the landscape frag_add_tiled_online_layer_name: the same views under the same
 * indices as the portrait one.
 */
public class FragAddTiledOnlineLayerNameLandBinding extends FragAddTiledOnlineLayerNameBinding {
    /**
     * Holds the same two unbound views as the portrait class's table, under the same indices 7 and
     * 8.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tv_bbox, 7);
        viewsWithIds.put(R.id.tv_info, 8);
    }

    /**
     * The views go unchanged to the portrait constructor.
     */
    public FragAddTiledOnlineLayerNameLandBinding(Object bindingComponent, View root, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, TextInputEditText firstEditText, TextInputEditText secondEditText, Spinner spinner) {
        super(bindingComponent, root, firstCheckBox, secondCheckBox, thirdCheckBox, firstEditText, secondEditText, spinner);
    }
}
