/*
 * Serves two roles through shared fields: a popup menu listener for TripMasterActivity, and a
 * synchronization critical section built with an Uploader, a TransportContext and an int. Only the
 * first constructor suits onMenuItemClick, which casts owner and view back to the activity and its
 * anchor view; execute ignores the fields and returns null.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.miberen.mapapp.TripMasterActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class TripMenuListener implements PopupMenu.OnMenuItemClickListener, SynchronizationGuard.CriticalSection {

    public final Object owner;
    public final int mode;
    public final Object view;

    public TripMenuListener(TripMasterActivity activity, int mode, View anchorView) {
        this.owner = activity;
        this.mode = mode;
        this.view = anchorView;
    }

    /**
     * The same three fields take a different role here: owner holds the uploader, view the
     * transport context and mode the int.
     */
    public TripMenuListener(Uploader uploader, TransportContext context, int state) {
        this.owner = uploader;
        this.view = context;
        this.mode = state;
    }

    @Override
    public Object execute() {
        return null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TripMasterActivity activity = (TripMasterActivity) this.owner;
        View anchorView = (View) this.view;
        int initial_state = TripMasterActivity.INITIAL_STATE;
        int itemId = item.getItemId();
        int selectedMode = this.mode;

        // Item 1 edits the value for the stored mode, item 2 resets it and sends message 1 to the
        // activity handler, and item 3 shows the item popup at the anchor; any other id returns
        // false, so the click is not consumed.
        if (itemId == 1) {
            TripMasterController controller = activity.tripMasterController;
            if (controller == null) {
                // This Kotlin helper throws, so the throw null after it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                throw null;
            }

            TripMasterHelper.editValue(activity, controller, selectedMode, 2, true);
            return true;
        }

        if (itemId == 2) {
            TripMasterController controller = activity.tripMasterController;
            if (controller == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                throw null;
            }

            controller.reset(selectedMode);
            activity.handler.sendEmptyMessage(1);
            return true;
        }

        if (itemId != 3) {
            return false;
        }

        activity.showItemPopup(anchorView);
        return true;
    }
}
