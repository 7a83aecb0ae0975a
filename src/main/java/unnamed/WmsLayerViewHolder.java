package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

/**
 * The views of one row of the WMS layer list (item_wms_layer): the check mark, title, name and
 * description of the layer and its "more" button.
 */
public final class WmsLayerViewHolder extends RecyclerView.ViewHolder {
    public final ImageView checkMark;
    public final TextView title;
    public final TextView name;
    public final TextView description;
    public final View moreButton;

    public WmsLayerViewHolder(View itemView) {
        super(itemView);
        this.checkMark = itemView.findViewById(R.id.iv_icon);
        this.title = itemView.findViewById(R.id.tv_title);
        this.name = itemView.findViewById(R.id.tv_name);
        this.description = itemView.findViewById(R.id.tv_desc);
        this.moreButton = itemView.findViewById(R.id.bt_more);
    }
}
