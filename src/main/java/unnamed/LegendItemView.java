/*
 * Builds and refreshes the legend panel for one track or one waypoint. The constructor fixes the
 * kind, createView inflates the matching layout, caches its text views and wires the buttons and
 * the visibility checkbox to the map's overlays, and the bind methods fill the cached views from
 * the item. handleUpdate later reloads the item when a change notice names its kind and id, then
 * binds again, so createView must have run before any bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.ui.MapLegendView;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class LegendItemView extends LocationUtils {
    /**
     * 0 for a track panel, 1 for a waypoint panel; every switch here treats any value other than 1
     * as a track.
     */
    public final int kind;
    public final MapLegendFragment fragment;
    /**
     * In the waypoint panel this holds the MapLegendView icon, in the track panel the activity
     * TextView; bindWayPoint and bindTrack cast it accordingly, so each must only be used with its
     * own kind.
     */
    public View activityView;

    /**
     * Replaced by the reloaded copy in handleUpdate; tvName and tvDesc stay null until createView
     * has looked them up.
     */
    public ListItem item;
    public TextView tvName;
    public TextView tvDesc;

    public LegendItemView(MapLegendFragment fragment, Track item) {
        this.kind = 0;
        // Fails with a NullPointerException on a null item before anything is stored.
        item.getClass();
        this.fragment = fragment;
        this.item = (ListItem) item;
    }

    public LegendItemView(MapLegendFragment fragment, WayPoint item) {
        this.kind = 1;
        item.getClass();
        this.fragment = fragment;
        this.item = (ListItem) item;
    }

    @Override
    public final View createView(FragmentActivity actv, LayoutInflater inflater, ViewGroup container) {
        container.getClass();
        switch (this.kind) {
            case 1:
                MapLegendFragment fragment = this.fragment;
                FragmentActivity ra = fragment.requireActivity();
                ra.getClass();
                // The host activity must be a BaseMapActivity; any other type fails the cast.
                final BaseMapActivity mapActv = (BaseMapActivity) ra;
                final ScreenTileMapView2 mapView = mapActv.getMapView();

                View view = inflater.inflate(R.layout.cpanel_waypoint, container, false);
                View v = view.findViewById(R.id.maplegendview);
                v.getClass();
                // Kept before binding because bindWayPoint sets the category icon through it.
                this.activityView = v;
                ((MapLegendView) v).setType$germany_map(TrackDisplayMode.ICON);
                v = view.findViewById(R.id.tv_name);
                v.getClass();
                this.tvName = (TextView) v;
                v = view.findViewById(R.id.tv_desc);
                v.getClass();
                this.tvDesc = (TextView) v;

                // Runs only after the three views are cached, since bindWayPoint raises an error
                // on any of them still missing.
                this.bindWayPoint((WayPoint) item);
                ((Button) view.findViewById(R.id.bt_edit)).setOnClickListener(
                        new IconClickListener(11, mapActv, this));
                ((Button) view.findViewById(R.id.bt_details)).setOnClickListener(
                        new WaypointPanelClickListener(fragment, ra, 7, this));
                ((Button) view.findViewById(R.id.bt_start_goto)).setOnClickListener(
                        new WaypointPanelClickListener(mapActv, this, 8, fragment));

                // Overlay 2 is read as the waypoint overlay; without it the visibility checkbox
                // and the center button are left unwired.
                OverlayManager overlayManager = mapActv.getOverlayManager();
                WayPointOverlay overlay = (WayPointOverlay) (overlayManager != null ? overlayManager.getOverlay(2) : null);
                if (overlay != null) {
                    CheckBox checkBox = view.findViewById(R.id.cb_visible);
                    // Checked only when the overlay lists this waypoint and its id is not among
                    // the hidden ones; a point found in both collections shows unchecked.
                    checkBox.setChecked(
                            item != null
                                    && overlay.points.contains((WayPoint) item)
                                    && !overlay.hiddenIds.contains(item.id));
                    checkBox.setOnCheckedChangeListener(
                            new LegendCheckListener(overlay, this, 3, mapView));
                    ((Button) view.findViewById(R.id.bt_center)).setOnClickListener(
                            new IconClickListener(12, mapView, this));
                }

                return view;
            default:
                MapLegendFragment frag2 = this.fragment;
                FragmentActivity actv2 = actv;
                // The track branch takes the fragment's activity for the map and overlays but the
                // passed-in activity for resources and formatting.
                FragmentActivity ra2 = frag2.getActivity();
                ra2.getClass();

                final BaseMapActivity ready = (BaseMapActivity) ra2;
                final ScreenTileMapView2 tileMap = ready.getMapView();
                final View layout = inflater.inflate(R.layout.cpanel_track, container, false);
                OverlayManager overlayMgr = ready.getOverlayManager();
                // Overlay 3 is read as the track overlay; every lookup, binding and listener below
                // depends on it being present.
                final TrackOverlay trackOverlay = (TrackOverlay) (overlayMgr != null ? overlayMgr.getOverlay(3) : null);
                if (trackOverlay != null) {
                    MapLegendView tmp = layout.findViewById(R.id.maplegendview);
                    tmp.setType$germany_map(TrackDisplayMode.LINE);
                    tmp.setLineColor(trackOverlay.getLineColor(item.id));
                    View a = layout.findViewById(R.id.tv_name);
                    a.getClass();
                    tvName = (TextView) a;
                    View b = layout.findViewById(R.id.tv_desc);
                    b.getClass();
                    tvDesc = (TextView) b;
                    View c = layout.findViewById(R.id.tv_activity);
                    c.getClass();
                    this.activityView = (TextView) c;
                    TextView totalDistanceTV = (TextView) layout.findViewById(R.id.tv_distance);
                    // The distance is formatted in the fragment's distance unit with the normal
                    // style.
                    totalDistanceTV.setText(DistanceFormatter.formatDistance(((Track) this.item).distance, false, frag2.distanceUnit).format(actv2, FormatStyle2.NORMAL));
                    TextView tvSegmentsPoints = (TextView) layout.findViewById(R.id.tv_segments_or_points);
                    Track track = (Track) item;
                    // At most one segment shows the point count, more show the segment count: 1
                    // segment and 250 points gives the points plural for 250, 3 segments give the
                    // segments plural for 3.
                    String res2 = (track.segmentCount <= 1) ?
                            actv.getResources().getQuantityString(R.plurals.points, ((Track) item).pointCount, ((Track) item).pointCount)
                            : actv.getResources().getQuantityString(R.plurals.segments, ((Track) item).segmentCount, ((Track) item).segmentCount);
                    tvSegmentsPoints.setText(res2);
                    bindTrack((Track) item);
                    ((Button) layout.findViewById(R.id.bt_edit)).setOnClickListener(new LegendClickListener(frag2, this, 0));
                    ((Button) layout.findViewById(R.id.bt_details)).setOnClickListener(new LegendClickListener(frag2, this, 1));

                    CheckBox checkBox = layout.findViewById(R.id.cb_visible);
                    boolean isVisible = false;
                    // Copies the visible flag of the first marker with this track's id; with no
                    // match the box stays unchecked.
                    Iterator iter = trackOverlay.segments.iterator();
                    while (iter.hasNext()) {
                        TrackPointMarker marker = (TrackPointMarker) iter.next();
                        if (marker.id == item.id) {
                            isVisible = marker.visible;
                            break;
                        }
                    }
                    checkBox.setChecked(isVisible);
                    // Both panels hand their overlay, this panel and the map view to
                    // LegendCheckListener; only the kind number differs, 2 here and 3 for
                    // waypoints.
                    checkBox.setOnCheckedChangeListener(new LegendCheckListener(trackOverlay, this, 2, tileMap));
                    ((Button) layout.findViewById(R.id.bt_center)).setOnClickListener(
                            new ActionClickListener3(frag2, this, tileMap, ready, 3));
                    ((Button) layout.findViewById(R.id.bt_settings)).setOnClickListener(new LegendClickListener(frag2, this, 2));

                }
                layout.getClass();
                return layout;

        }
    }


    @Override
    public final void handleUpdate(ListItemKind kind, long id) {
        switch (this.kind) {
            case 1:
                MapLegendFragment frag = this.fragment;
                // Reacts only to a notice whose kind matches this panel and whose id is the shown
                // item's; other notices are ignored.
                if (ListItemKind.WAYPOINT == kind
                        && id == item.id) {
                    WayPointManager wpm = frag.layerListLazy.getValue();
                    WayPoint wayPoint = wpm.getWayPoint(id);
                    // A null lookup leaves the old item and views untouched, so the panel keeps
                    // its last values.
                    if (wayPoint != null) {
                        this.item = wayPoint;
                        bindWayPoint(wayPoint);
                        frag.showCoordinatesBar();
                    }
                }
                break;
            default:
                MapLegendFragment frag2 = this.fragment;
                if (ListItemKind.TRACK == kind
                        && id == item.id) {
                    // Tracks are reloaded through the fragment's item list, waypoints through its
                    // layer list.
                    ExportHolder handler = frag2.itemListLazy.getValue();
                    Track track = handler.getTrack(id);
                    if (track != null) {
                        this.item = track;
                        bindTrack(track);
                        frag2.showCoordinatesBar();
                    }
                }

        }
    }


    public void bindTrack(Track track) {
        // Each cached view is checked before use and a missing one raises Kotlin's
        // uninitialized-property error naming it, so a call before createView fails on tvName
        // first.
        TextView view = this.tvName;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvName");
            throw null;
        }
        view.setText((CharSequence) track.name);
        view = this.tvDesc;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
            throw null;
        }

        ViewUtils.setOptionalText(view, track.description);
        // In the track panel activityView is the activity TextView, hence the cast and the
        // tvActivity name in the error.
        view = (TextView) this.activityView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvActivity");
            throw null;
        }
        CharSequence charSequence = track.activity;
        ViewUtils.setOptionalText(view, (String) charSequence);
    }

    public void bindWayPoint(WayPoint wp) {
        // A null waypoint does nothing; otherwise the icon view, name view and description view
        // are checked in that order, each missing one raising the uninitialized-property error.
        if (wp != null) {
            View viewSelect = this.activityView;
            if (viewSelect != null) {
                ((MapLegendView) viewSelect).setMapIconType(wp.category);
                TextView tv = this.tvName;
                if (tv != null) {
                    tv.setText(wp.name);
                    tv = this.tvDesc;
                    if (tv != null) {
                        String desc = wp.description;
                        ViewUtils.setOptionalText(tv, desc);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("tvName");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mapLegendView");
                throw null;
            }
        }
    }

    /**
     * The legend panel has no description: LocationUtils joins several base classes, and this
     * method belongs to the list items' one (StringPairItem), so nothing calls it on a panel.
     */
    @Override
    public final String getDescription() {
        throw new AbstractMethodError();
    }

    @Override
    public final int getLayoutId() {
        // Returns a string resource id, not a layout: R.string.waypoint for kind 1, R.string.track
        // for any other kind.
        switch (this.kind) {
            case 1:
                return R.string.waypoint;
            default:
                return R.string.track;

        }
    }

}
