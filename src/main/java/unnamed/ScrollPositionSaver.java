/*
 * Runs one of two actions on close, chosen by kind. For 0 it stores the view model's list scroll
 * position in shared preferences; for any other value it reads the owner's scale bar layer and
 * touches its label cache only when the layer exists.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.compose.foundation.lazy.LazyListState;

public final class ScrollPositionSaver implements AutoCloseable {
    public final int kind;
    public final Object owner;

    @Override
    public void close() {
        switch (kind) {
            case 0: {
                SharedPreferences sharedPreferences = ((MapCompareViewModel) owner).prefs;
                // Throws NullPointerException before any edit starts if prefs is null.
                sharedPreferences.getClass();
                SharedPreferences.Editor edit = sharedPreferences.edit();
                MapCompareViewModel mapCompareViewModel = ((MapCompareViewModel) owner);
                LazyListState listState = mapCompareViewModel.listState;
                // The index and pixel offset of the first visible item are saved together, because
                // both are needed to restore the exact scroll position.
                edit.putInt("scroll_index", listState.getFirstVisibleItemIndex());
                edit.putInt("scroll_offset", listState.getFirstVisibleItemScrollOffset());
                // apply() writes asynchronously, so close does not wait for the disk.
                edit.apply();
                break;
            }
            default: {
                ScaleBarLayer scaleBarLayer = ((LayerHolder) owner).scaleBarLayer;
                if (scaleBarLayer != null) {
                    scaleBarLayer.labelCache.getClass();
                }
                break;
            }
        }
    }

    public ScrollPositionSaver(final Object owner, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
    }
}
