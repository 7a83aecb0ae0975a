package unnamed;

import android.widget.CheckBox;

/**
 * The check box of a check box row.
 */
public final class CheckBoxViewHolder {
    public CheckBox checkBox;
}
