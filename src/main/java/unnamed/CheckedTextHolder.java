package unnamed;

import android.widget.CheckedTextView;

/**
 * The row holder of CheckedTextAdapter: the row's checked text view.
 */
public final class CheckedTextHolder {
    public CheckedTextView textView;
}
