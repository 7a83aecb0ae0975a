/*
 * Keeps the image view and text view of one item together. Both references are fixed at
 * construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public final ImageView imageView;
    public final TextView textView;

    public ItemViewHolder(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
