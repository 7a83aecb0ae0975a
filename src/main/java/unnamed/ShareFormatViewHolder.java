package unnamed;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the share format list: one radio button.
 */
public final class ShareFormatViewHolder extends RecyclerView.ViewHolder {
    public final RadioButton radioButton;

    public ShareFormatViewHolder(View view) {
        super(view);
        this.radioButton = (RadioButton) view;
    }
}
