package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.ArrayList;

/**
 * The adapter of a layer menu: group rows (ListItem2, types 2 and 3) and layer rows (type 1),
 * nested rows indented by indentPx per level. Layers whose id is in proLayerIds show the pro icon
 * while the pro version is not unlocked.
 */
public class MenuAdapterHolder extends TreeAdapter {
    public final Context context;
    public final int indentPx;
    public final boolean proUnlocked;
    public final long[] proLayerIds;

    public MenuAdapterHolder(Context context, LayoutInflater inflater, ArrayList items, long[] proLayerIds) {
        super(inflater, new ArgumentList(items));
        this.context = context;
        this.indentPx = Math.round(16 * context.getResources().getDisplayMetrics().density);
        this.proUnlocked = AppSettings.proUnlocked;
        this.proLayerIds = proLayerIds;
        // A group's expand click takes the context for its arrow from this field.
        this.listener = this;
    }

    /**
     * -1: the layer menu's groups keep the row's background.
     */
    public int getBackgroundColor(Context ctx, ListItem2 item) {
        return -1;
    }

    /**
     * -1: the layer menu's groups show no icon.
     */
    public int getIconResource(int itemId) {
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getFlatItems().get(position);
        return item instanceof ListItem2 ? ((ListItem2) item).viewType : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2 || viewType == 3) {
            return new MenuGroupViewHolder(inflater.inflate(R.layout.listitem_layer_menu_group, parent, false));
        }
        return new LayerViewHolder(inflater.inflate(R.layout.listitem_layer_menu_layer, parent, false));
    }
}
