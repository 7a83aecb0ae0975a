/*
 * Routes a view click to one of five list or fragment handlers chosen by kind. The host and view
 * fields hold the objects that each case casts back to its own types, and position holds the
 * clicked index or value. Kinds 0 to 4 cover marker selection, route button highlighting, export
 * format choice, color choice and overlay item toggling. Any other kind does nothing. The three
 * constructors differ only in argument order, so a caller must use the one whose order matches its
 * values.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import kotlin.NoWhenBranchMatchedException;

import java.util.ArrayList;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Picks the case in onClick. Values 0 to 4 are handled, and any other value makes a click a
     * no-op.
     */
    public final int kind;
    public final int position;
    /**
     * Its runtime type depends on kind: MarkerItemAdapter, CalcRouteOnMapFragment,
     * ShareFormatAdapter, ColorViewHolder or ArrayList for kinds 0 to 4. A mismatch throws
     * ClassCastException on click.
     */
    public final Object host;
    /**
     * For kinds 0 to 4 this holds a View, Button, ExportFormat, ColorAdapter or TreeAdapter, so it
     * is not always a view.
     */
    public final Object view;

    public ClickActionListener(int listPosition, Object clickHost, Object clickView, int clickKind) {
        this.kind = clickKind;
        this.position = listPosition;
        this.host = clickHost;
        this.view = clickView;
    }

    @Override
    public final void onClick(View view) {
        // The View passed to onClick is not read. Each case works only from the stored fields.
        switch (this.kind) {
            case 0:
                {
                    MarkerItemAdapter markerAdapter = (MarkerItemAdapter) this.host;
                    View itemView = (View) this.view;
                    int i = this.position;
                    // The item is fetched and the selection listener notified before the mode
                    // check, so the listener has already run even when an unknown ordinal then
                    // throws.
                    MarkerItem item = (MarkerItem) markerAdapter.items.get(i);
                    markerAdapter.selectionListener.onItemSelected(item);
                    // Ordinal 0 takes the default handler and 1 the alternate one. Any other
                    // ordinal throws NoWhenBranchMatchedException.
                    int ordinal = markerAdapter.clickMode.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            markerAdapter.handleAlternateClick(itemView, item, i);
                        } else {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        markerAdapter.handleDefaultClick(itemView, item, i);
                    }
                    return;
                }
            case 1:
                {
                    CalcRouteOnMapFragment calcRouteOnMapFragment = (CalcRouteOnMapFragment) this.host;
                    int i = this.position;
                    Button button = (Button) this.view;
                    // A null selectedIndex counts as no selection, so any click goes through.
                    // Example: with selectedIndex 2, position 2 returns at once and position 3
                    // becomes the new selection.
                    Integer num = (Integer) calcRouteOnMapFragment.getViewModel().selectedIndex.getValue();
                    if (num == null || i != num.intValue()) {
                        // moreButton holds the previously highlighted view. It is unselected and
                        // reset to the normal typeface before the new button replaces it.
                        View previousButton = calcRouteOnMapFragment.moreButton;
                        if (previousButton != null) {
                            previousButton.setSelected(false);
                        }
                        TextView textView = calcRouteOnMapFragment.moreButton;
                        if (textView != null) {
                            textView.setTypeface(Typeface.DEFAULT);
                        }
                        button.setSelected(true);
                        button.setTypeface(Typeface.DEFAULT_BOLD);
                        calcRouteOnMapFragment.moreButton = button;
                        RouteProviderViewModel viewModel = calcRouteOnMapFragment.getViewModel();
                        // The index is stored before selectedRoute is set, so getCurrentItem runs
                        // after the new index is in place.
                        viewModel.selectedIndex.setValue(Integer.valueOf(i));
                        viewModel.selectedRoute.setValue(viewModel.getCurrentItem());
                    }
                    return;
                }
            case 2:
                {
                    ShareFormatAdapter adapter = (ShareFormatAdapter) this.host;
                    ExportFormat exportFormat = (ExportFormat) this.view;
                    int i = this.position;
                    int selectedIndex = adapter.selectedIndex;
                    // Clicking the already selected row does nothing, so the callback fires only
                    // when the format changes.
                    if (i != selectedIndex) {
                        // Only the previously selected row is notified here. After that, the
                        // format and index move to the clicked row.
                        adapter.notifyItemChanged(selectedIndex);
                        adapter.selectedFormat = exportFormat;
                        adapter.selectedIndex = i;
                        kotlin.jvm.functions.Function1<ExportFormat, kotlin.Unit> callback = adapter.callback;
                        // The callback is optional. When it is null, the selection still changes
                        // silently.
                        if (callback != null) {
                            callback.invoke(exportFormat);
                        }
                    }
                    return;
                }
            case 3:
                {
                    ColorViewHolder holder = (ColorViewHolder) this.host;
                    int i = this.position;
                    ColorAdapter colorAdapter = (ColorAdapter) this.view;
                    // In this case position is stored as selectedColor and passed to
                    // onColorSelected. The row to refresh comes from the holder's absolute adapter
                    // position.
                    int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();
                    int lastPosition = colorAdapter.lastPosition;
                    // If a previous row is known, only that row is refreshed. If lastPosition is
                    // -1 but selectedColor is not -10, the whole list is redrawn. If both hold
                    // those values, no old row is refreshed.
                    if (lastPosition != -1) {
                        colorAdapter.notifyItemChanged(lastPosition);
                    } else if (colorAdapter.selectedColor != -10) {
                        colorAdapter.notifyDataSetChanged();
                    }
                    // The new row is refreshed after selectedColor changes. Its position is kept
                    // in lastPosition for the next click.
                    colorAdapter.selectedColor = i;
                    colorAdapter.notifyItemChanged(absoluteAdapterPosition);
                    colorAdapter.lastPosition = absoluteAdapterPosition;
                    colorAdapter.onColorSelected.invoke(i);
                    return;
                }
            case 4:
                {
                    ArrayList list = (ArrayList) this.host;
                    TreeAdapter listAdapter = (TreeAdapter) this.view;
                    OverlayItem item = (OverlayItem) list.get(this.position);
                    // clearChecked runs before the flag changes, and the full refresh comes after the
                    // toggle.
                    listAdapter.clearChecked(list);
                    // XOR with true flips checked, starting from whatever value it has after
                    // clearChecked.
                    item.checked ^= true;
                    listAdapter.notifyDataSetChanged();
                    ItemSelectionListener listener = listAdapter.selectionListener;
                    // With no listener set, the toggle and refresh still happen.
                    if (listener != null) {
                        listener.onSelected(item);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Stores the same four fields as the first constructor, but takes host first and position
     * second.
     */
    public ClickActionListener(Object clickHost, int listPosition, Object clickView, int clickKind) {
        this.kind = clickKind;
        this.host = clickHost;
        this.position = listPosition;
        this.view = clickView;
    }

    /**
     * Stores the same four fields, taking host, then view, then position.
     */
    public ClickActionListener(Object clickHost, Object clickView, int listPosition, int clickKind) {
        this.kind = clickKind;
        this.host = clickHost;
        this.view = clickView;
        this.position = listPosition;
    }
}
