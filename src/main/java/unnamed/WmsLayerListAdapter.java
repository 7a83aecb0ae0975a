/*
 * RecyclerView adapter over a list of LayerRow items. Each row shows the layer's title, name and
 * description, plus a check mark and checked state taken from the row's selected flag. Each row
 * also gets a row click listener and a more-button listener, both holding this adapter. The
 * constructor fills selectedLayers with the layer of every row already marked selected.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.ui.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Objects;

public final class WmsLayerListAdapter extends RecyclerView.Adapter {

    public final FragmentManager fragmentManager;

    public final LayoutInflater inflater;

    public final ArrayList items;

    public final LayerViewModel listener;

    public final ActionCallbackHandler clickHandler;

    public final ArrayList selectedLayers;

    /**
     * items is kept as passed, not copied, so changes to that list show up in getItemCount.
     * selectedLayers is filled only here, from the rows selected at construction time.
     */
    public WmsLayerListAdapter(FragmentManager fragmentManager, LayoutInflater layoutInflater, ArrayList items, LayerViewModel layerViewModel, ActionCallbackHandler actionCallbackHandler) {
        super();
        this.fragmentManager = fragmentManager;
        this.inflater = layoutInflater;
        this.items = items;
        this.listener = layerViewModel;
        this.clickHandler = actionCallbackHandler;
        this.selectedLayers = new ArrayList();
        for (LayerRow wmsLayerListElement : (ArrayList<LayerRow>) items) {
            if (wmsLayerListElement.selected) {
                this.selectedLayers.add(wmsLayerListElement.layer);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        WmsLayerViewHolder viewHolder = (WmsLayerViewHolder) holder;
        LayerRow wmsLayerListElement = (LayerRow) items.get(i);
        // The listener is replaced on every bind, so a recycled view acts on the row it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new MoreMenuListener(wmsLayerListElement, viewHolder, 9, this));
        boolean checked = wmsLayerListElement.selected;
        LayerItem layerInfo = wmsLayerListElement.layer;
        viewHolder.checkMark.setVisibility(checked ? View.VISIBLE : View.GONE);
        View itemView = viewHolder.itemView;
        ((CheckableLinearLayout) itemView).setChecked(checked);
        viewHolder.title.setText(layerInfo.title);
        viewHolder.name.setText(layerInfo.name);
        TextViewUtils.setText(viewHolder.description, layerInfo.description, false);
        viewHolder.moreButton.setOnClickListener(new IconClickListener(24, this, wmsLayerListElement));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates item_wms_layer without attaching it to the parent, because RecyclerView
        // attaches the view itself; requireNonNull throws if inflation returns null.
        return new WmsLayerViewHolder(Objects.requireNonNull(inflater.inflate(R.layout.item_wms_layer, viewGroup, false)));
    }
}
