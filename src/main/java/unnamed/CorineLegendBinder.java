/*
 * Inflates the legend_corine layout and wires its legend icon, when the layout contains one, to a
 * LayerClickListener that holds the context and this binder.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miberen.germany.R;

public final class CorineLegendBinder extends LayerLegendBase {
    @Override // unnamed.LayerLegendBase
    public final View createView(Context context, ViewGroup parent, LayoutInflater inflater) {
        inflater.getClass();
        // The false argument keeps the view unattached, so the parent only supplies layout params
        // and the caller adds the view.
        View legendView = inflater.inflate(R.layout.legend_corine, parent, false);
        View legendIcon = (ImageView) legendView.findViewById(R.id.iv_legend_0);
        if (legendIcon != null) {
            legendIcon.setOnClickListener(new LayerClickListener(context, this));
        }
        return legendView;
    }
}
