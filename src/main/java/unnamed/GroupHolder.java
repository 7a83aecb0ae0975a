package unnamed;

import android.widget.TextView;

/**
 * The views of a legend group row.
 */
public final class GroupHolder {
    public TextView title;
    public TextView description;
}
