/*
 * Holds the TextView found under R.id.textview in the given view, looked up once at construction.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.miberen.germany.R;

public final class TextViewHolder2 {
    public final TextView textView;

    public TextViewHolder2(View view) {
        this.textView = (TextView) view.findViewById(R.id.textview);
    }
}
