package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * The views of one system check grid cell, kept as the cell's tag so binding does not repeat
 * findViewById.
 */
public final class SystemCheckViewHolder {
    public TextView labelView;
    public TextView tookView;
    public ViewSwitcher viewSwitcher;
    public View iconView;
}
