/*
 * Handles clicks on a search result screen in two modes chosen by constructor. Built with a
 * fragment, a result and a kind, it either shows the result's tag map in a dialog or offers a
 * grouped category list tied to the result's position. Built with a SearchResultSheet and a kind,
 * it runs one of the sheet's actions: the save dialog, adding a waypoint to tracking and the map,
 * adding a waypoint with an info overlay update, or removing an overlay.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchResultClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Set only by the three-argument constructor, together with result; sheet stays null then.
     */
    public final SearchResultSheet fragment;
    public final SearchResult result;
    /**
     * Set only by the two-argument constructor; its non-null value is what onClick uses to pick
     * the sheet mode.
     */
    public final SearchResultSheet sheet;

    public SearchResultClickListener(SearchResultSheet fragment, SearchResult result, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
        this.sheet = null;
    }

    public SearchResultClickListener(SearchResultSheet searchResultSheet, int i) {
        this.kind = i;
        this.sheet = searchResultSheet;
        this.fragment = null;
        this.result = null;
    }

    @Override
    public final void onClick(View view) {
        // Listeners made with (sheet, kind) serve the sheet's buttons.
        if (this.sheet != null) {
            onSheetClick(view);
            return;
        }
        int kind = this.kind;
        SearchResult result = this.result;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    OsmTagsFragment tagsDialog = new OsmTagsFragment();
                    Bundle arguments = new Bundle();
                    // The tags dialog receives result.extras under the key stringMap; result is
                    // non-null for listeners made with the three-argument constructor.
                    arguments.putSerializable("stringMap", result.extras);
                    tagsDialog.setArguments(arguments);
                    DialogUtils.showDialog(fragment.getActivity(), tagsDialog, "dialog");
                    return;
                }
            default:
                {
                    FragmentActivity activity = fragment.getActivity();
                    // A null activity or one that is not a BaseMapActivity fails this test, and
                    // the click does nothing.
                    if (activity instanceof BaseMapActivity) {
                        BaseMapActivity baseMapActivity = (BaseMapActivity) activity;
                        double latitude = result.getLatitude();
                        double longitude = result.getLongitude();
                        // The result's coordinates are wrapped in a Location that is sent along as
                        // returnData under searchLoc.
                        Location location = new Location("");
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        Context applicationContext = baseMapActivity.getApplicationContext();
                        SingletonHolder holder = OpsCatalog.defaultInstance;
                        OpsCatalog catalog = (OpsCatalog) holder.getInstance(applicationContext);
                        Map categories = catalog.categories;
                        ExpandableListViewDialogFragment.Groups groups = new ExpandableListViewDialogFragment.Groups();
                        // Each catalog entry maps a group name to a list of strings; every string
                        // becomes a RetValueString child, and a new ArrayList copy of the list is
                        // stored with the group rather than the catalog's own list.
                        for (Map.Entry entry : (Set<Map.Entry>) categories.entrySet()) {
                            ArrayList children = new ArrayList<>();
                            for (String item : (List<String>) entry.getValue()) {
                                children.add(new ExpandableListViewDialogFragment.RetValueString(item));
                            }
                            String key = (String) entry.getKey();
                            groups.putGroup(new ArrayList<>((Collection) entry.getValue()), children, key);
                        }
                        ExpandableListViewDialogFragment listDialog = new ExpandableListViewDialogFragment();
                        Bundle args = new Bundle();
                        // The list dialog is set up for single selection, with the search string
                        // as its positive button text and 2317 as its action value.
                        args.putBoolean("multislct", false);
                        args.putParcelable("groups", groups);
                        args.putString("bt.pos.txt", applicationContext.getString(R.string.search));
                        args.putInt("action", 2317);
                        Intent returnData = new Intent();
                        returnData.putExtra("searchLoc", location);
                        args.putParcelable("returnData", returnData);
                        listDialog.setArguments(args);
                        DialogUtils.showDialog(baseMapActivity, listDialog, "dialog");
                    }
                    return;
                }
        }
    }

    public final void onSheetClick(View view) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 3 both open the save dialog and skip refreshSheet.
                this.sheet.showSaveDialog();
                return;
            case 1:
                SearchResultSheet searchResultSheet = this.sheet;
                // Fetched before the waypoint so it is ready for the tracking step; it may be
                // null.
                TrackingBinder trackingBinder = searchResultSheet.getMapHolder();
                WayPoint createWayPoint = searchResultSheet.createWayPoint();
                // Without a waypoint nothing is added and the sheet is not refreshed.
                if (createWayPoint != null) {
                    Location location = createWayPoint.getLocation();
                    // A missing tracking binder only skips the tracking step; the waypoint still
                    // goes onto the map overlay.
                    if (trackingBinder != null) {
                        trackingBinder.addWayPoint(location.getLatitude(), location.getLongitude(), createWayPoint.id, createWayPoint.name);
                    }
                    FragmentActivity activity = searchResultSheet.getActivity();
                    // The check is for BaseMapActivity but the cast is to ListHost.
                    // This holds only while BaseMapActivity implements that interface.
                    if (activity instanceof BaseMapActivity) {
                        OverlayManager overlayManager = ((ListHost) activity).getOverlayManager();
                        if (overlayManager != null) {
                            MapOverlay overlay = overlayManager.getOverlay(2);
                            // getClass throws if overlay 2 is absent, before the cast to
                            // WayPointOverlay.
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
                    // The waypoint is only created when a search result exists and the activity is
                    // not ad-free.
                    if (searchResult != null && !AdsState.isAdFree(activity2)) {
                        WayPoint createWayPoint2 = searchResultSheet2.createWayPoint();
                        if (createWayPoint2 != null) {
                            if (activity2 instanceof BaseMapActivity) {
                                OverlayManager overlayManager2 = ((ListHost) activity2).getOverlayManager();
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
                            // The toast follows any successful waypoint creation, even when the
                            // activity is not a BaseMapActivity and the map was not changed.
                            Toast.makeText(activity2, R.string.waypoint_saved, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Runs on every path of this kind, so a successful save refreshes the sheet twice.
                searchResultSheet2.refreshSheet();
                return;
            case 3:
                this.sheet.showSaveDialog();
                return;
            default:
                // Any kind above 3 removes overlay 28; the map view is invalidated even when no
                // overlay manager is present.
                SearchResultSheet searchResultSheet3 = this.sheet;
                FragmentActivity activity3 = searchResultSheet3.getActivity();
                if (activity3 instanceof BaseMapActivity) {
                    OverlayManager overlayManager3 = ((ListHost) activity3).getOverlayManager();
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
