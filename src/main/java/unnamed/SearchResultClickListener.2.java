package unnamed;

import android.location.Location;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.search.SearchResult;

/**
 * Click listener for the buttons of the search result sheet, chosen by kind. Kinds 0 and 3 open
 * the save dialog, 1 and 2 add a waypoint, and any other kind removes overlay 28.
 */
public final class SearchResultClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultSheet sheet;

    public SearchResultClickListener(SearchResultSheet searchResultSheet, int i) {
        this.kind = i;
        this.sheet = searchResultSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.sheet.showSaveDialog();
                return;
            case 1:
                SearchResultSheet searchResultSheet = this.sheet;
                TrackingBinder trackingBinder = searchResultSheet.trackingBinder;
                WayPoint createWayPoint = searchResultSheet.createWayPoint();
                // With no waypoint, nothing happens at all, not even a refresh.
                if (createWayPoint != null) {
                    Location location = createWayPoint.location;
                    // Without a tracking binder, the point is still added to the overlay.
                    if (trackingBinder != null) {
                        trackingBinder.addWayPoint(location.getLatitude(), location.getLongitude(), createWayPoint.id, createWayPoint.name);
                    }
                    FragmentActivity activity = searchResultSheet.getActivity();
                    // The check is for BaseMapActivity but the cast is to OverlayManagerOwner.
                    // This holds only while BaseMapActivity implements that interface.
                    if (activity instanceof BaseMapActivity) {
                        OverlayManager overlayManager = ((OverlayManagerOwner) activity).getOverlayManager();
                        if (overlayManager != null) {
                            MapOverlay overlay = overlayManager.getOverlay(2);
                            // Overlay 2 must exist and be a WayPointOverlay. getClass throws on
                            // null before the cast.
                            overlay.getClass();
                            ((WayPointOverlay) overlay).addPoint(createWayPoint);
                        }
                    }
                    searchResultSheet.refreshSheet();
                    return;
                }
                return;
            case 2:
                SearchResultSheet searchResultSheet2 = this.sheet;
                FragmentActivity activity2 = searchResultSheet2.getActivity();
                if (activity2 != null) {
                    SearchResult searchResult = searchResultSheet2.searchResult;
                    // When the activity is gone, there is no search result, or isAdFree returns
                    // true, this case only refreshes the sheet.
                    if (searchResult != null && !AdsState.isAdFree(activity2)) {
                        WayPoint createWayPoint2 = searchResultSheet2.createWayPoint();
                        if (createWayPoint2 != null) {
                            if (activity2 instanceof BaseMapActivity) {
                                OverlayManager overlayManager2 = ((OverlayManagerOwner) activity2).getOverlayManager();
                                if (overlayManager2 != null) {
                                    TileInfoOverlay tileInfoOverlay = overlayManager2.tileInfoOverlay;
                                    if (tileInfoOverlay != null) {
                                        tileInfoOverlay.setSearchResult(searchResult);
                                    }
                                    MapOverlay overlay2 = overlayManager2.getOverlay(2);
                                    overlay2.getClass();
                                    ((WayPointOverlay) overlay2).addPoint(createWayPoint2);
                                    ((BaseMapActivity) activity2).getMapView().postInvalidate();
                                    searchResultSheet2.refreshSheet();
                                }
                            }
                            // The toast appears whenever a waypoint was created, even if the
                            // activity has no overlay manager and nothing was added.
                            Toast.makeText(activity2, R.string.waypoint_saved, 0).show();
                        }
                    }
                }
                // Runs on every path of this case, including the early outs above.
                searchResultSheet2.refreshSheet();
                return;
            case 3:
                this.sheet.showSaveDialog();
                return;
            default:
                SearchResultSheet searchResultSheet3 = this.sheet;
                FragmentActivity activity3 = searchResultSheet3.getActivity();
                // The map is invalidated even when there is no overlay manager to remove from.
                if (activity3 instanceof BaseMapActivity) {
                    OverlayManager overlayManager3 = ((OverlayManagerOwner) activity3).getOverlayManager();
                    if (overlayManager3 != null) {
                        overlayManager3.removeOverlay(28);
                    }
                    ((BaseMapActivity) activity3).getMapView().postInvalidate();
                }
                searchResultSheet3.refreshSheet();
                return;
        }
    }
}
