/*
 * When a popup closes, removes its anchor view from the activity controller's viewIds, so the
 * controller stops tracking that view.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.miberen.mapapp.TripMasterActivity;
import kotlin.jvm.internal.Intrinsics;

public final class TripMasterPopupDismissListener implements PopupWindow.OnDismissListener {
    public final TripMasterActivity activity;
    public final View anchorView;

    public TripMasterPopupDismissListener(TripMasterActivity activity2, View anchorView2) {
        this.activity = activity2;
        this.anchorView = anchorView2;
    }

    @Override
    public final void onDismiss() {
        TripMasterController controller = this.activity.tripMasterController;
        if (controller != null) {
            // Locking on viewIds makes this removal wait for any other code holding the same lock.
            synchronized (controller.viewIds) {
                controller.viewIds.remove(this.anchorView);
            }
        } else {
            // If the controller was never set, this raises Kotlin's uninitialized-property
            // exception; the throw after it only satisfies the compiler.
            Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
            throw null;
        }
    }
}
