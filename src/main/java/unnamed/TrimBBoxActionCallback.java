/*
 * Runs an action mode in which the user adjusts an on-screen rectangle to pick a map bounding box.
 * Creating the mode takes overlay 15 from the activity's overlay manager and seeds it with the
 * optional initial rectangle. It adds the menu items and turns flag 8 off on a rotated map. The
 * item handlers read that overlay to start the cache-zoom screen with the box, to stretch the
 * rectangle to the screen margins, or to copy the box to the clipboard. Destroying the mode
 * removes the overlay, restores flag 8 if it was turned off, and notifies the activity.
 * onCreateActionMode must run before any handler that reads trimBBoxOverlay.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.RectF;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;

import com.miberen.germany.R;
import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.BBox84;

import kotlin.jvm.internal.Intrinsics;

public final class TrimBBoxActionCallback implements ActionMode.Callback {
    /**
     * May be null, in which case the overlay keeps its own initialRect.
     */
    public final RectF initialBox;
    public final BaseMapActivity activity;
    /**
     * Taken from the activity at construction and may be null; then create returns false and item
     * 102 does nothing.
     */
    public final OverlayManager overlayStore;
    public final ScreenTileMapView2 mapView;
    /**
     * Set only in onCreateActionMode; handlers that read it while it is still null throw
     * UninitializedPropertyAccessException.
     */
    public RouteArrowOverlay trimBBoxOverlay;
    /**
     * True only when create turned flag 8 off, so destroy turns it back on in that case alone.
     */
    public boolean rotationReset;

    public TrimBBoxActionCallback(BaseMapActivity baseMapActivity, RectF initialBox) {
        this.initialBox = initialBox;
        this.activity = baseMapActivity;
        this.overlayStore = baseMapActivity.getOverlayManager();
        this.mapView = baseMapActivity.getMapView();
    }

    /**
     * Ids 101 to 104 return true even when they stop early for missing data. The exception is 102
     * with a null overlayStore, which breaks out and returns false like any unknown id.
     */
    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        RouteArrowOverlay overlay;
        switch (menuItem.getItemId()) {
            // Finishes the controller's search action mode, if there is one, and clears the
            // reference.
            case 101:
                ActionModeController mapSheetController = this.activity.actionModeHelper;
                if (mapSheetController != null) {
                    ActionMode searchActionMode = mapSheetController.searchActionMode;
                    if (searchActionMode != null) {
                        searchActionMode.finish();
                        mapSheetController.searchActionMode = null;
                        return true;
                    }
                }
                return true;
            case 102:
                OverlayManager overlayManager = this.overlayStore;
                if (overlayManager == null) {
                    break;
                }
                // The geographic box is read from the manager's routeArrowOverlay field. Without
                // it, or without a base tiled layer, nothing starts, but the item is still
                // reported as handled.
                BBox84 bbox = (overlay = overlayManager.routeArrowOverlay) != null ? overlay.getBBox() : null;
                TiledMapLayer tiledMapLayer = this.mapView.getTiledMapLayer();
                if (bbox == null || tiledMapLayer == null) {
                    return true;
                }
                Intent intent = new Intent(this.activity, (Class<?>) CacheMapSpecifyZoomActivity.class);
                TiledMapLayer tiledOverlay = this.mapView.getTiledOverlay();
                // The cache type travels as an enum ordinal, so the receiver must decode it with
                // the same CacheMapType order.
                intent.putExtra("cacheMapType", CacheMapType.BBox.ordinal());
                intent.putExtra("tcId", tiledMapLayer.getId());
                String uuid = tiledMapLayer.getUuid();
                // UUID extras are added only when non-null, so the receiver finds them absent
                // rather than null.
                if (uuid != null) {
                    intent.putExtra("baseLayerUUID", uuid);
                }
                if (tiledOverlay != null) {
                    intent.putExtra("overlayId", tiledOverlay.getId());
                    String uuid2 = tiledOverlay.getUuid();
                    if (uuid2 != null) {
                        intent.putExtra("overlayUUID", uuid2);
                    }
                }
                // Starting zoom is the overlay layer's minimum zoom when an overlay exists, and
                // otherwise the map's current zoom.
                intent.putExtra("zoomStart", tiledOverlay != null ? tiledOverlay.getMinZoomLevel() : this.mapView.getZoomLevel());
                intent.putExtra("bboxString", bbox.toSerialString());
                intent.putExtra("baseScale", this.mapView.getBaseScale());
                RouteArrowOverlay routeArrowOverlay = this.trimBBoxOverlay;
                if (routeArrowOverlay == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trimBBoxOverlay");
                    throw null;
                }
                // Passes the overlay's current screen edges as a new RectF built from its four
                // fields.
                intent.putExtra("trimBBoxState", new RectF(routeArrowOverlay.left, routeArrowOverlay.top, routeArrowOverlay.right, routeArrowOverlay.bottom));
                ActionModeController mapSheetController2 = this.activity.actionModeHelper;
                if (mapSheetController2 != null) {
                    ActionMode searchActionMode2 = mapSheetController2.searchActionMode;
                    if (searchActionMode2 != null) {
                        searchActionMode2.finish();
                        mapSheetController2.searchActionMode = null;
                    }
                }
                this.activity.startActivity(intent);
                return true;
            case 103:
                Resources resources = this.activity.getResources();
                // Fills the overlay's area minus a 16dip margin on each side, with a further 64dip
                // added above the top. Example: at 48px and 192px on a 1080×2000 overlay, top=240,
                // bottom=1952, left=48, right=1032.
                float dimension = resources.getDimension(R.dimen.dip16);
                RouteArrowOverlay routeArrowOverlay2 = this.trimBBoxOverlay;
                if (routeArrowOverlay2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trimBBoxOverlay");
                    throw null;
                }
                routeArrowOverlay2.top = resources.getDimension(R.dimen.dip64) + dimension;
                routeArrowOverlay2.bottom = routeArrowOverlay2.height - dimension;
                routeArrowOverlay2.left = dimension;
                routeArrowOverlay2.right = routeArrowOverlay2.width - dimension;
                // Requests a redraw so the new edges appear.
                this.mapView.postInvalidate();
                return true;
            case 104:
                RouteArrowOverlay routeArrowOverlay3 = this.trimBBoxOverlay;
                if (routeArrowOverlay3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trimBBoxOverlay");
                    throw null;
                }
                // A null box copies nothing but still counts as handled.
                BBox84 trimBox = routeArrowOverlay3.getBBox();
                if (trimBox == null) {
                    return true;
                }
                // The text is "<bbox>" plus north, east, south and west, each passed through
                // GeoConstants.format and separated by single spaces, then "</bbox>".
                StringBuilder sb = new StringBuilder("<bbox>").append(GeoConstants.format(trimBox.getNorth())).append(" ").append(GeoConstants.format(trimBox.getEast())).append(" ");
                sb.append(GeoConstants.format(trimBox.getSouth()));
                sb.append(" ");
                sb.append(GeoConstants.format(trimBox.getWest()));
                sb.append("</bbox>");
                String bboxText = sb.toString();
                Object systemService = this.activity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("label", bboxText));
                return true;
        }
        return false;
    }

    /**
     * Returning false when there is no overlay manager stops the mode from starting, so
     * trimBBoxOverlay stays unset. The cast expects overlay 15 to be a RouteArrowOverlay.
     */
    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        OverlayManager overlayManager = this.overlayStore;
        if (overlayManager == null) {
            return false;
        }
        RouteArrowOverlay routeArrowOverlay = (RouteArrowOverlay) overlayManager.getOverlay(15);
        this.trimBBoxOverlay = routeArrowOverlay;
        RectF rectF = this.initialBox;
        if (rectF != null) {
            // Only a non-null initialBox replaces the overlay's initialRect.
            routeArrowOverlay.initialRect = rectF;
        }
        // Item 102 is always on the bar, and 103 sits in the overflow menu.
        menu.add(Menu.NONE, 102, Menu.NONE, R.string.next).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 103, Menu.NONE, R.string.maximize).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        boolean flagSet;
        // Which field reports whether state 8 is on depends on hasFlag; if none matches it
        // counts as off.
        if (ScreenTileMapView2.hasFlag(8, 1)) {
            TouchGestureHandler stateSource = this.mapView.getTouchGestureHandler();
            flagSet = stateSource != null && stateSource.longPressEnabled;
        } else if (ScreenTileMapView2.hasFlag(8, 16)) {
            flagSet = this.mapView.getOverZoomEnabled();
        } else if (ScreenTileMapView2.hasFlag(8, 8)) {
            flagSet = this.mapView.getRotationEnabled();
        } else {
            flagSet = false;
        }
        // a rotated map is switched to north-up while the box is being selected
        boolean rotation = flagSet && this.mapView.getHeading() != 0.0F;
        // Example: rotation is enabled but the heading is 0.0, so the result is false. Flag 8
        // stays on, and destroy leaves it alone.
        this.rotationReset = rotation;
        if (rotation) {
            this.mapView.setFlag(8, false);
            this.activity.onRotationDisabled();
        }
        // Every mode that starts here reaches onBBoxSelectionEnded in onDestroyActionMode.
        this.activity.onBBoxSelectionStarted();
        return true;
    }

    /**
     * Reverses create: it removes overlay 15, refreshes the options menu and the map, and drops
     * the search action mode reference without finishing it.
     */
    @Override // androidx.appcompat.view.ActionMode.Callback
    public final void onDestroyActionMode(ActionMode actionMode) {
        OverlayManager overlayManager = this.overlayStore;
        if (overlayManager != null) {
            overlayManager.removeOverlay(15);
        }
        this.activity.invalidateOptionsMenu();
        this.mapView.postInvalidate();
        ActionModeController mapSheetController = this.activity.actionModeHelper;
        if (mapSheetController != null) {
            mapSheetController.searchActionMode = null;
        }
        // If northUpButton is hidden, an IndexedRunnable is posted to the UI thread.
        if (this.rotationReset) {
            this.mapView.setFlag(8, true);
            BaseMapActivity baseMapActivity = this.activity;
            View view = baseMapActivity.northUpButton;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("northUpButton");
                throw null;
            }
            if (view.getVisibility() != View.VISIBLE) {
                baseMapActivity.runOnUiThread(new IndexedRunnable(20, baseMapActivity, view));
            }
        }
        this.activity.onBBoxSelectionEnded();
    }

    /**
     * Returning false tells the action mode that the menu was not changed.
     */
    @Override // androidx.appcompat.view.ActionMode.Callback
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }
}
