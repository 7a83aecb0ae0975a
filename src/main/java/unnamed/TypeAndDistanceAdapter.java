/*
 * Shows one row per road class, with a colour swatch, the class name passed through CM.translate,
 * and its overall distance. Binding a row scans colorRules for the first LabeledCount whose label
 * equals the entry's road class. That rule's count is used as the swatch colour, and classes with
 * no rule are shown in red. Rows are inflated from listitem_type_and_distance and wrapped in
 * SurfaceTypeViewHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.CM;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class TypeAndDistanceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final LayoutInflater inflater;
    public final List colorRules;
    /**
     * One DistanceValue, shared by every row as the last argument to formatDistance.
     */
    public final DistanceValue formatter = new DistanceValue(null, null);

    /**
     * items and colorRules must be non-null. Both lists are kept by reference, not copied, so
     * later changes to them appear once the adapter is notified.
     */
    public TypeAndDistanceAdapter(Context context, List list, List list2) {
        list.getClass();
        list2.getClass();
        this.context = context;
        this.items = list;
        this.colorRules = list2;
        this.inflater = LayoutInflater.from(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        Object next;
        SurfaceTypeViewHolder surfaceTypeViewHolder = (SurfaceTypeViewHolder) viewHolder;
        surfaceTypeViewHolder.getClass();
        RoadClassAndDistanceEntry roadClassAndDistanceEntry = (RoadClassAndDistanceEntry) items.get(i);
        View view = surfaceTypeViewHolder.colorView;
        // Linear search, so when two rules share a label the first one wins; with n rules, each
        // bind makes up to n comparisons.
        Iterator it = colorRules.iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((LabeledCount) next).label.equals(roadClassAndDistanceEntry.roadClass)) {
                break;
            }
        }
        LabeledCount labeledCount = (LabeledCount) next;
        // count is used as a colour int here. For example, a road class with no matching rule gets
        // Color.RED.
        view.setBackgroundColor(labeledCount != null ? labeledCount.count : Color.RED);
        TextView textView = surfaceTypeViewHolder.surfaceTypeText;
        CM cm = CM.INSTANCE;
        String roadClass = roadClassAndDistanceEntry.roadClass;
        cm.getClass();
        textView.setText(CM.translate(roadClass));
        TextView distanceText = surfaceTypeViewHolder.overallDistanceText;
        DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
        distanceText.setText(DistanceFormatter.formatDistance(roadClassAndDistanceEntry.overallDistance, false, formatter).format(context, FormatStyle2.NORMAL));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        viewGroup.getClass();
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View inflate = Objects.requireNonNull(inflater.inflate(R.layout.listitem_type_and_distance, viewGroup, false));
        return new SurfaceTypeViewHolder(inflate);
    }
}
