/*
 * Runnable that performs one deferred UI action on target, with the kind choosing the action. run
 * casts target to the type that the kind expects, so a mismatched pair throws ClassCastException
 * when it runs. Most cases first check that a context, bottom-sheet behavior or host activity is
 * present and return quietly when it is not. A few cases instead throw through Intrinsics when a
 * required view field is unset.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.AddLocalRenderedMapActivity;
import com.miberen.mapapp.BulkDownloadProgressActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredActionRunner implements Runnable {

    /**
     * The map screen's kinds 0 to 28 have their own case; any other value reaches the default
     * case.
     */
    public final int kind;
    /**
     * Receiver of the action; its runtime type must match the cast in the case for kind, for
     * example a DialogFragment for kind 0 or a BulkDownloadProgressActivity for kind 17.
     */
    public final Object target;

    public DeferredActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        // Only kinds 0, 2, 3, 7 to 17, 21, 25 and 28 have a case of their own. Every other value,
        // such as 1 or 4, falls to default and casts target to LayerDetailFragment.
        int kind = this.kind;
        // Stays null unless kind 17 finds a current task, so the activity title is set to null
        // when there is none.
        String title = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((DialogFragment) target).dismiss();
                return;
            case 2:
                ScreenTileMapView2 mapView = (ScreenTileMapView2) target;
                // refresh runs before invalidate so the redraw that follows sees the refreshed
                // state.
                mapView.refresh();
                mapView.invalidate();
                return;
            case 3:
                TileMapPreviewFragment mapPreviewFragment = ((AddLocalRenderedMapActivity) target).mapPreviewFragment;
                if (mapPreviewFragment != null) {
                    mapPreviewFragment.getMapView().invalidate();
                    return;
                } else {
                    // Reached only when the fragment field was never set. The field name is passed
                    // to Intrinsics.throwUninitializedPropertyAccessException and null is thrown, so this path never returns normally.
                    Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFragment");
                    throw null;
                }
            case 7:
                ((ItemAdapter) target).reload();
                return;
            case 8:
                // The layer menu (MapLayerMenuBase) of a layer toggle dialog.
                Fragment layerMenu = (Fragment) target;
                // Null when the menu is not nested in a parent fragment; that case, like any
                // parent that is not a LayerToggleTabsFragment, does nothing.
                Fragment parentFragment = layerMenu.getParentFragment();
                if (parentFragment != null && (parentFragment instanceof LayerToggleTabsFragment)) {
                    ((LayerToggleTabsFragment) parentFragment).dismissLayerToggleDialog();
                }
                return;
            case 9:
                BottomSheetBehavior behavior = ((BottomSheetFragment) target).behavior;
                // The behavior field can still be null before the sheet is set up, and then the
                // expand request is dropped.
                if (behavior == null) {
                    return;
                }
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                return;
            case 10:
                MapMenuFragment mapMenu = (MapMenuFragment) target;
                // Kinds 10, 11, 12, 15 and 16 share one pattern: getPeekHeight needs a context, so
                // a detached fragment (null context) or a missing behavior skips the update.
                Context context = mapMenu.getContext();
                if (context == null) {
                    return;
                }
                BottomSheetBehavior menuBehavior = mapMenu.behavior;
                if (menuBehavior == null) {
                    return;
                }
                menuBehavior.setPeekHeight(mapMenu.getPeekHeight(context));
                return;
            case 11:
                // Kinds 11 and 12 run the same steps on a RouteDetailsFragment2.
                RouteDetailsFragment2 routeDetail = (RouteDetailsFragment2) target;
                Context routeContext = routeDetail.getContext();
                if (routeContext == null) {
                    return;
                }
                BottomSheetBehavior routeBehavior = routeDetail.behavior;
                if (routeBehavior == null) {
                    return;
                }
                routeBehavior.setPeekHeight(routeDetail.getPeekHeight(routeContext));
                return;
            case 12:
                RouteDetailsFragment2 routeDetails2 = (RouteDetailsFragment2) target;
                Context detailsContext = routeDetails2.getContext();
                if (detailsContext == null) {
                    return;
                }
                BottomSheetBehavior detailsBehavior = routeDetails2.behavior;
                if (detailsBehavior == null) {
                    return;
                }
                detailsBehavior.setPeekHeight(routeDetails2.getPeekHeight(detailsContext));
                return;
            case 13:
                BottomSheetBehavior searchBehavior = ((SearchResultsBottomSheetFragment) target).behavior;
                if (searchBehavior == null) {
                    return;
                }
                // Fit-to-contents must be off for the half-expanded ratio and state
                // to apply. A ratio of 0.5 stops the sheet at half the
                // parent's height.
                searchBehavior.setFitToContents(false);
                searchBehavior.setHalfExpandedRatio(0.5f);
                searchBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                return;
            case 14:
                // Here target is the behavior itself, with no null check, and gets the same
                // half-expanded setup as kind 13.
                BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) target;
                sheetBehavior.setFitToContents(false);
                sheetBehavior.setHalfExpandedRatio(0.5f);
                sheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                return;
            case 15:
                BottomSheetFragment sheet = (BottomSheetFragment) target;
                Context sheetContext = sheet.getContext();
                if (sheetContext == null) {
                    return;
                }
                BottomSheetBehavior infoBehavior = sheet.behavior;
                if (infoBehavior == null) {
                    return;
                }
                infoBehavior.setPeekHeight(sheet.getPeekHeight(sheetContext));
                return;
            case 16:
                WaypointSheet waypointSheet = (WaypointSheet) target;
                Context waypointContext = waypointSheet.getContext();
                if (waypointContext == null) {
                    return;
                }
                BottomSheetBehavior waypointBehavior = waypointSheet.behavior;
                if (waypointBehavior == null) {
                    return;
                }
                waypointBehavior.setPeekHeight(waypointSheet.getPeekHeight(waypointContext));
                return;
            case 17:
                BulkDownloadProgressActivity activity = (BulkDownloadProgressActivity) target;
                // A finishing or destroyed activity is left untouched.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TextView detailsView = activity.detailsView;
                    if (detailsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvDetails");
                        throw null;
                    } else {
                        // The details text is set first; a null tvDetails throws before the title
                        // or state changes.
                        detailsView.setText(R.string.op_in_progress);
                        LongRunningTask currentTask = activity.getCurrentTask();
                        if (currentTask != null) {
                            title = currentTask.getTitle(activity);
                        }
                        activity.setTitle(title);
                        // The state change comes before invalidateOptionsMenu so the menu is
                        // rebuilt for the STOP state.
                        activity.setState(RestartMode.STOP);
                        activity.invalidateOptionsMenu();
                        return;
                    }
                } else {
                    return;
                }
            case 21:
                ((ProgressListener) target).dismiss();
                return;
            case 25:
                Fragment fragment = (Fragment) target;
                // A fragment with no host activity has no fragment manager to remove it from, so
                // nothing happens.
                FragmentActivity hostActivity = fragment.getActivity();
                if (hostActivity != null) {
                    // The removal is committed in a fragment transaction of the host activity's
                    // support fragment manager.
                    hostActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                    return;
                } else {
                    return;
                }
            case 28:
                JPCMoveDBItemActivity moveActivity = (JPCMoveDBItemActivity) target;
                moveActivity.finish();
                return;
            default:
                LayerDetailFragment layerDetail = (LayerDetailFragment) target;
                // Cache statistics are refreshed with false before the delete button is enabled
                // again; a null deleteButton throws after the refresh has run.
                layerDetail.updateCacheStats(false);
                View deleteButton = layerDetail.deleteButton;
                if (deleteButton != null) {
                    deleteButton.setEnabled(true);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("deleteButton");
                    throw null;
                }
        }
    }
}
