package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a marker list. ClickActionListener (kind 0) is a row's click: it tells the selection
 * listener, then hands the click to the handler of the current click mode.
 */
public abstract class MarkerItemAdapter extends RecyclerView.Adapter {
    public List items;
    public SelectionListener selectionListener;
    public ClickMode clickMode = ClickMode.DEFAULT;

    public abstract void handleDefaultClick(View itemView, MarkerItem item, int position);

    public abstract void handleAlternateClick(View itemView, MarkerItem item, int position);

    /**
     * Gets the clicked marker before the click is handled.
     */
    public interface SelectionListener {
        void onItemSelected(MarkerItem item);
    }

    /**
     * Which handler a row click goes to.
     */
    public enum ClickMode {
        DEFAULT,
        ALTERNATE
    }
}
