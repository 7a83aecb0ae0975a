package unnamed;

import android.widget.TextView;

/**
 * The views of a legend text row: its text and the layer controls under it.
 */
public final class LegendTextHolder extends LayerControlHolder {
    public TextView label;
}
