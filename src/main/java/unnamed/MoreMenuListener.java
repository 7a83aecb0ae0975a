package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.miberen.germany.R;

/**
 * The "more" button listener; kind picks the screen. Kind 2: the saved route sheet, whose popup
 * lists the sheet's route actions (show on map, cache map, details, edit, share). Kind 9: a row of
 * the WMS wizard's layer list.
 */
public final class MoreMenuListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;
    public final Object third;

    public MoreMenuListener(Object first, Object second, int kind, Object third) {
        this.first = first;
        this.second = second;
        this.kind = kind;
        this.third = third;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 2: {
                RouteDetailsFragment2 fragment = (RouteDetailsFragment2) this.third;
                PopupMenu popup = new PopupMenu((Context) this.first, (View) this.second);
                // Each item id is the ActionClickListener2 action it runs.
                popup.getMenu().add(Menu.NONE, 5, Menu.NONE, R.string.show_on_map);
                popup.getMenu().add(Menu.NONE, 1, Menu.NONE, R.string.cache_map);
                popup.getMenu().add(Menu.NONE, 2, Menu.NONE, R.string.details);
                popup.getMenu().add(Menu.NONE, 3, Menu.NONE, R.string.edit);
                popup.getMenu().add(Menu.NONE, 4, Menu.NONE, R.string.share);
                popup.setOnMenuItemClickListener(item -> {
                    new ActionClickListener2(fragment, item.getItemId()).onClick(view);
                    return true;
                });
                popup.show();
                return;
            }
            case 9: {
                // A WMS layer row: the tap selects or deselects its layer, then the wizard page
                // shows the selection in its list, header and preview.
                LayerRow row = (LayerRow) this.first;
                WmsLayerListAdapter adapter = (WmsLayerListAdapter) this.third;
                row.selected = !row.selected;
                if (row.selected) {
                    adapter.selectedLayers.add(row.layer);
                } else {
                    adapter.selectedLayers.remove(row.layer);
                }
                ((RouteLayerSelectFragment) adapter.clickHandler.target).loadPreview();
                return;
            }
        }
    }
}
