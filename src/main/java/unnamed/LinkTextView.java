package unnamed;

import android.content.Context;
import android.widget.TextView;

/**
 * The text view that shows text with clickable links (see LinkTextViewFactory).
 */
public final class LinkTextView extends TextView {
    public LinkTextView(Context context) {
        super(context);
    }
}
