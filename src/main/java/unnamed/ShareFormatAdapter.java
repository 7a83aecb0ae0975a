/*
 * Shows export formats as radio buttons in a RecyclerView, checking the one equal to
 * selectedFormat. Each bind labels its button from the format's enum ordinal and installs a
 * ClickActionListener that carries the position, this adapter and the format.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ShareFormatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<ExportFormat> items;
    public final Function1<ExportFormat, Unit> callback;
    public final LayoutInflater inflater;
    public ExportFormat selectedFormat;
    /**
     * The constructor never sets selectedIndex, so it starts at 0.
     */
    public int selectedIndex;

    public ShareFormatAdapter(Context context, List<ExportFormat> items, ExportFormat selectedFormat, Function1<ExportFormat, Unit> callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        LayoutInflater from = LayoutInflater.from(context);
        this.inflater = from;
        this.selectedFormat = selectedFormat;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareFormatViewHolder vh = (ShareFormatViewHolder) holder;
        // The holder's own adapter position, not the position argument, selects the format and is
        // also the position handed to the listener.
        int position2 = vh.getAbsoluteAdapterPosition();
        ExportFormat format = this.items.get(position2);
        RadioButton radioButton = vh.radioButton;
        Context ctx = this.context;
        String label;
        // Labels are keyed by ordinal, so reordering the ExportFormat constants changes which
        // label each gets. Only ordinal 4 uses a localised string, and ordinal 3 and ordinals
        // above 10 fall to the default branch.
        switch (format.ordinal()) {
            case 0:
                label = "GPX";
                break;
            case 1:
                label = "KML";
                break;
            case 2:
                label = "KMZ";
                break;
            case 4:
                label = ctx.getString(R.string.text);
                break;
            case 5:
                label = "CSV";
                break;
            case 6:
                label = "JSON";
                break;
            case 7:
                label = "GeoJSON";
                break;
            case 8:
                label = "Example Waypoint";
                break;
            case 9:
                label = "PDF";
                break;
            case 10:
                label = "AppLink";
                break;
            default:
                ThrowHelpers.throwIllegalArgumentMessage("unknown format!");
                return;
        }
        radioButton.setText(label);
        // Enum constants are singletons, so reference comparison checks exactly the chosen format.
        radioButton.setChecked(format == this.selectedFormat);
        radioButton.setOnClickListener(new ClickActionListener(position2, this, format, 2));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(R.layout.frag_dbitem_share_item, parent, false);
        // A null inflated view throws NullPointerException here rather than inside the view
        // holder.
        return new ShareFormatViewHolder(Objects.requireNonNull(v));
    }
}
