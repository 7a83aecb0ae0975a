package unnamed;

import android.widget.TextView;

import com.miberen.mapapp.ui.MapLegendView;

/**
 * The views of a legend row for one map item: its symbol and its name.
 */
public final class LegendItemHolder {
    public MapLegendView legendView;
    public TextView text1;
}
