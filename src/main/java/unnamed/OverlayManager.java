/*
 * Keeps at most one overlay object per integer type id, creating it on demand from the default
 * shared preferences, attaching it to the map view and dropping it again. getOrCreateOverlay
 * builds an overlay and caches it in a field of this class, or in layerHolder for ids 27, 29 and
 * 31. removeOverlay clears that slot, and updateOverlays calls removeOverlay for each overlay not
 * needed for a given flag set, always sparing ids 1, 11 and 9 and handing way points to
 * pruneWayPointOverlay. From construction on, onSharedPreferenceChanged pushes style changes into
 * the overlays that currently exist. Creating the way point or track overlay also registers this
 * manager as a listener, and onRangeAdded and onRangeRemoved then update way points and tracks.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import kotlinx.coroutines.Job;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Implements RangeListener, whose id range callbacks act on the way point and track overlays, and
 * the shared preference listener, which restyles overlays when one style key changes.
 */
public final class OverlayManager implements RangeListener,
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Type ids that updateOverlays keeps whatever flags it gets and that getUserOverlays leaves
     * out of its result; both uses only test membership, so the order of the three ids has no
     * effect.
     */
    public static final List KEEP_OVERLAY_IDS = CollectionsKt.listOf(new Integer[]{1, 11, 9});
    /**
     * Application context taken from the constructor argument, used for every resource, color and
     * string lookup and passed to each overlay created here.
     */
    public final Context context;
    /**
     * Default shared preferences that each overlay reads its style from when it is built; this
     * manager is registered on them as a change listener in the constructor.
     */
    public final SharedPreferences prefs;
    public final MapView mapView;
    public final LayerHolder layerHolder;
    /**
     * Set once registerGpsListener has added this manager to ExportHolder; nothing in this class
     * resets it, so removing and recreating the track overlay does not register a second time.
     */
    public boolean gpsListenerRegistered;
    /**
     * Same guard for the WayPointManager registration made when the way point overlay is first
     * created; it also stays set after removeOverlay.
     */
    public boolean wayPointListenerRegistered;
    /**
     * Wall clock time in milliseconds of the last partial way point cleanup; it starts at 0, so
     * the first cleanup with both pinned and unpinned points runs at once, because the elapsed
     * time is then far above 10000 ms.
     */
    public long lastWayPointCleanup;
    /**
     * Each overlay field holds the single instance for one type id, or null when that type is not
     * present; getOrCreateOverlay fills it on the first request and removeOverlay sets it back to
     * null.
     */
    public WayPointOverlay wayPointOverlay;
    public AccuracyCircleOverlay accuracyCircleOverlay;
    public TrackOverlay routeOverlay;
    public LiveTrackStyle liveTrackStyle;
    public LocationOverlay locationOverlay;
    public TrackLabelOverlay trackLabelOverlay;
    public RouteBuilder routeBuilder;
    public RulerOverlay rulerOverlay;
    public TileCache tileCache;
    public RouteOverlay editRouteOverlay;
    public RouteOverlay3 routeOverlay3;
    public GridOverlay gridOverlay;
    public GridLabelOverlay gridLabelOverlay;
    public MeasureOverlay measureOverlay;
    public MeasureModel measureOverlay2;
    public AzimuthOverlay azimuthOverlay;
    public TrackedDevicesOverlay trackedDevicesOverlay;
    public RouteArrowOverlay routeArrowOverlay;
    public MapOverlay elevationOverlay;
    public TileInfoOverlay tileInfoOverlay;
    public WayPointMarkerOverlay wayPointMarkerOverlay;
    public DistanceLabelOverlay distanceLabelOverlay;

    /**
     * Registering at the end means preference changes reach onSharedPreferenceChanged from the
     * moment the object exists, even before any overlay is built; such early changes find the
     * overlay fields null and do nothing.
     */
    public OverlayManager(Context context, MapView mapView, LayerHolder layerHolder) {
        // The getClass calls here and elsewhere act as null checks: a null map view, application
        // context or preferences object throws NullPointerException at construction rather than
        // later. layerHolder may be null; the holder-backed ids then give null or false.
        mapView.getClass();
        this.mapView = mapView;
        this.layerHolder = layerHolder;
        // Only the application context is stored; the passed context is used once more, to look up
        // the default preferences.
        Context appContext = context.getApplicationContext();
        appContext.getClass();
        this.context = appContext;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.getClass();
        this.prefs = prefs;
        this.prefs.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Builds the display title of an overlay: a label supplied by the overlay itself wins,
     * otherwise the title is chosen by type id, and a few ids give fixed English strings instead
     * of resources.
     */
    public static String getOverlayTitle(Context ctx, MapOverlay overlay) {
        String str;
        ctx.getClass();
        String label = overlay.getLabel(ctx);
        if (label != null) {
            return label;
        }
        // typeIdOf maps an overlay class to the same integer ids that getOrCreateOverlay and
        // removeOverlay switch on, as updateOverlays relies on when it feeds one into the other.
        switch (AppHelpers.typeIdOf(overlay.getClass())) {
            case 2:
                // The way point title carries the current point count, for example the way points
                // string followed by " (12)" when the overlay holds 12 points, and " (0)" for an
                // empty overlay.
                return ctx.getString(R.string.waypoints) + " (" + ((WayPointOverlay) overlay).points.size() + ")";
            case 3: {
                TrackOverlay routeOverlay = (TrackOverlay) overlay;
                int trackCount = routeOverlay.trackIds.size();
                int segmentCount = routeOverlay.segments.size();
                // One track with at most one segment, including an empty overlay with 0 tracks and
                // 0 segments, gets the plain singular title.
                if (trackCount <= 1 && segmentCount <= 1) {
                    String title = ctx.getString(R.string.track);
                    title.getClass();
                    return title;
                }
                // With 3 tracks and 1 segment the title is the tracks string, " (", the tracks
                // plural for 3 and ")"; with 3 tracks and 2 segments a comma and the segments
                // plural for 2 come before the parenthesis. One track with two segments also lands
                // here and shows the plural for 1.
                Resources resources = ctx.getResources();
                StringBuilder sb = new StringBuilder(ctx.getString(R.string.tracks));
                sb.append(" (");
                sb.append(resources.getQuantityString(R.plurals.tracks, trackCount, Integer.valueOf(trackCount)));
                if (segmentCount > 1) {
                    sb.append(", ");
                    sb.append(resources.getQuantityString(R.plurals.segments, segmentCount, Integer.valueOf(segmentCount)));
                }
                sb.append(')');
                return sb.toString();
            }
            case 5: {
                String title = ctx.getString(R.string.track_record);
                title.getClass();
                return title;
            }
            case 6: {
                String title = ctx.getString(R.string.location);
                title.getClass();
                return title;
            }
            case 7: {
                String title = ctx.getString(R.string.Goto);
                title.getClass();
                return title;
            }
            // Ids 9 and 10 share the same routes title.
            case 9: {
                String title = ctx.getString(R.string.routes);
                title.getClass();
                return title;
            }
            case 10: {
                String title = ctx.getString(R.string.routes);
                title.getClass();
                return title;
            }
            case 12: {
                String title = ctx.getString(R.string.grid);
                title.getClass();
                return title;
            }
            case 15:
                return "BBox";
            // Ids 24 and 25 are both titled as markers.
            case 24:
            case 25: {
                String title = ctx.getString(R.string.marker);
                title.getClass();
                return title;
            }
            case 101:
                return "Surface Image";
            case 103:
                return "Center Coords";
            // Any id not listed, including ids handled elsewhere such as 1, 11 or 14, falls back
            // to the unknown string from the application resources; the fixed literal is used only
            // when getApplicationContext returns null.
            default:
                Context applicationContext = ctx.getApplicationContext();
                if (applicationContext == null) {
                    str = "err: frs!";
                } else {
                    str = applicationContext.getResources().getString(R.string.unknown);
                    str.getClass();
                }
                return new StringBuilder(str).toString();
        }
    }

    /** Replaces the live track overlay when its style type preference no longer matches. */
    public final void updateLiveTrackStyle() {
        LiveTrackStyle liveTrackStyle = this.liveTrackStyle;
        if (liveTrackStyle != null) {
            boolean simpleStyle = this.prefs.getBoolean("pref_live_track_style_type_bc", false);
            Resources resources = this.context.getResources();
            // True when the preference and the current class disagree: preference false while the
            // style is LiveTrackStyleSimple, or preference true while it is
            // LiveTrackStyleAdvanced. For example, with the preference true and an advanced style
            // present, a simple style is built; when they already match, nothing is rebuilt.
            if (true != simpleStyle ? liveTrackStyle instanceof LiveTrackStyleSimple : liveTrackStyle instanceof LiveTrackStyleAdvanced) {
                this.mapView.containsOverlay(liveTrackStyle);
                resources.getClass();
                // createLiveTrackStyle reads the same preference again, so the replacement is
                // always of the class the test above asked for.
                LiveTrackStyle newStyle = createLiveTrackStyle(resources);
                this.liveTrackStyle = newStyle;
                this.mapView.addOverlay(newStyle);
            }
        }
    }

    /**
     * Decides from a bit set which overlay types may stay and drops the rest. Each mask that
     * shares a bit with flags adds one type id plus 6 to the keep set; for example flags 130 keeps
     * ids 5 and 6, and flags 0 keeps only 1, 11 and 9, so every other overlay except way points is
     * removed.
     */
    public final void updateOverlays(int flags) {
        // Locks the same monitor as the synchronized getOrCreateOverlay, so no overlay can be
        // created while this pass decides what to remove.
        synchronized (this) {
            HashSet hashSet = new HashSet();
            // A mask test passes when any of its bits is set in flags: flags 16 gives 16 & 528 =
            // 16, which is above 0, so ids 7 and 6 are kept. All masks are positive, so the and
            // result is never negative.
            if ((flags & 528) > 0) {
                hashSet.add(7);
                hashSet.add(6);
            }
            if ((flags & 130) > 0) {
                hashSet.add(5);
                hashSet.add(6);
            }
            if ((flags & 1056) > 0) {
                hashSet.add(10);
                hashSet.add(6);
            }
            if ((flags & 2112) > 0) {
                hashSet.add(29);
                hashSet.add(6);
            }
            // The permanent ids go into the same set, so an id added by several masks, such as 6,
            // is stored once.
            hashSet.addAll(KEEP_OVERLAY_IDS);
            // Map overlays and view overlays are copied into one local list, so the loop walks a
            // list that removeOverlay does not touch while it clears fields.
            ArrayList overlays = new ArrayList();
            overlays.addAll(this.mapView.getMapOverlays());
            overlays.addAll(this.mapView.getViewOverlays());
            boolean changed = false;
            boolean hasWayPoints = false;
            for (Object obj : overlays) {
                obj.getClass();
                // The same type id can appear more than once in the copy; a second hit finds the
                // field already null and changes nothing more, though changed is still set to
                // true.
                int typeId = AppHelpers.typeIdOf(((MapOverlay) obj).getClass());
                // Way point overlays are never removed by id here; pruneWayPointOverlay decides
                // their fate after the loop.
                if (typeId == 2) {
                    hasWayPoints = true;
                } else if (!hashSet.contains(Integer.valueOf(typeId))) {
                    removeOverlay(typeId);
                    changed = true;
                }
            }
            // When something was already removed, the prune result is ignored because a refresh is
            // due anyway; otherwise the prune result alone decides it. pruneWayPointOverlay
            // returns true whenever the wayPointOverlay field is set, so such a pass always ends
            // in a refresh.
            if (hasWayPoints) {
                if (!changed) {
                    changed = pruneWayPointOverlay();
                } else {
                    pruneWayPointOverlay();
                }
            }
            if (changed) {
                this.mapView.refresh();
            }
        }
    }

    /**
     * Builds, but does not attach, a live track style. The type preference picks the simple class,
     * sized by screen density, or the advanced class, sized by the stored live track width and
     * with its start icon flag from preferences. Both take the live track color, defaulting to the
     * default live track color resource; callers add the result to the map themselves.
     */
    public final LiveTrackStyle createLiveTrackStyle(Resources resources) {
        boolean simpleStyle = this.prefs.getBoolean("pref_live_track_style_type_bc", false);
        int color = this.prefs.getInt("pref_live_track_style_color", ContextCompat.getColor(this.context, R.color.default_color_track_live));
        if (simpleStyle) {
            return new LiveTrackStyleSimple(this.context, color, resources.getDisplayMetrics().density);
        }
        // StyleDefaults.INSTANCE is only null checked through getClass; the width comes from the
        // static PrefUtils2 method, a pattern repeated in many places below.
        PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
        Context context = this.context;
        SharedPreferences sharedPreferences = this.prefs;
        prefUtils2.getClass();
        LiveTrackStyleAdvanced liveTrackStyleAdvanced = new LiveTrackStyleAdvanced(this.context, color, PrefUtils2.getLiveTrackWidth(context, sharedPreferences));
        liveTrackStyleAdvanced.showStartIcon = this.prefs.getBoolean("pref_live_track_style_show_start_icon", true);
        return liveTrackStyleAdvanced;
    }

    /**
     * Shortcut for getOrCreateOverlay with one null argument; the ruler case then sees one
     * argument that is not a Float and uses its dip8 default.
     */
    public final MapOverlay getOverlay(int type) {
        return getOrCreateOverlay(type, new Object[]{null});
    }

    /**
     * Returns the overlay for a type id, creating it on the first request: the object is styled
     * from preferences, attached to the map view, and stored in its field or in layerHolder. Later
     * calls return the stored instance without restyling, except id 5, which may swap its class,
     * and id 9, which may reattach. Ids with no case give null.
     */
    public final synchronized MapOverlay getOrCreateOverlay(int type, Object... args) {
        Resources resources = this.context.getResources();
        switch (type) {
            case 1:
                if (this.accuracyCircleOverlay == null) {
                    AccuracyCircleOverlay accuracyCircleOverlay = new AccuracyCircleOverlay(this.context, resources.getDimension(R.dimen.dip2), ContextCompat.getColor(this.context, R.color.blue_miberen), resources.getDimension(R.dimen.dp4), Color.parseColor("#88ffffff"));
                    this.mapView.removeOverlay(accuracyCircleOverlay);
                    this.accuracyCircleOverlay = accuracyCircleOverlay;
                    this.mapView.refresh();
                }
                return this.accuracyCircleOverlay;
            case 2:
                if (this.wayPointOverlay == null) {
                    // getTextSize maps wp.textsize to sp10 for small, sp15 for large and sp12 for
                    // anything else.
                    float textSize = getTextSize("wp.textsize");
                    WayPointOverlay wayPointOverlay = new WayPointOverlay(this.context, textSize);
                    WayPointFields wayPointFields = new WayPointFields();
                    // Coordinates default to shown and bearing and distance to hidden when the
                    // keys are absent; later changes of these keys are written by the preference
                    // listener into the overlay's displayOptions.
                    wayPointFields.setShowCoords(this.prefs.getBoolean("wp.coords", true));
                    wayPointFields.setShowBearing(this.prefs.getBoolean("wp.bear", false));
                    wayPointFields.setShowDistance(this.prefs.getBoolean("wp.dist", false));
                    wayPointOverlay.setDisplayOptions(wayPointFields);
                    // wp.show_name sets the label zoom gate and defaults to true; the listener
                    // writes the same key to useLabelZoomGate.
                    wayPointOverlay.setLabelZoomGate(this.prefs.getBoolean("wp.show_name", true));
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    SharedPreferences sharedPreferences = this.prefs;
                    prefUtils2.getClass();
                    // Icon scale comes from the PrefUtils2 helper, the same value case 25 stores
                    // as the distance label units.
                    wayPointOverlay.setIconScale(PrefUtils2.getIconScale(sharedPreferences));
                    this.mapView.addOverlay(wayPointOverlay);
                    this.wayPointOverlay = wayPointOverlay;
                    // Runs after the field is set; on later creations registerWayPointListener
                    // does nothing because its flag stays set.
                    registerWayPointListener();
                }
                return this.wayPointOverlay;
            case 3:
                if (this.routeOverlay == null) {
                    // The track color falls back to the default track color resource, the width
                    // comes from PrefUtils2, and start and end icons default to shown.
                    int color = this.prefs.getInt("pref_track_style_color", ContextCompat.getColor(this.context, R.color.default_color_track));
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    Context context = this.context;
                    SharedPreferences sharedPreferences = this.prefs;
                    prefUtils2.getClass();
                    float trackWidth = PrefUtils2.getTrackWidth(context, sharedPreferences);
                    TrackStyleType trackStyleType = TrackStyleType.TrackStart;
                    TrackOverlay routeOverlay = new TrackOverlay(this.context, trackStyleType, TrackStyleType.TrackEnd, color, trackWidth);
                    routeOverlay.showStartIcon = this.prefs.getBoolean("pref_track_style_show_start_icon", true);
                    routeOverlay.showEndIcon = this.prefs.getBoolean("pref_track_style_show_end_icon", true);
                    this.mapView.addOverlay(routeOverlay);
                    // Registers with ExportHolder before the field is set; the flag limits this to
                    // one registration however often the track overlay is recreated.
                    registerGpsListener();
                    this.routeOverlay = routeOverlay;
                }
                return this.routeOverlay;
            case 5:
                // Id 5 is the only id whose existing object may be replaced: updateLiveTrackStyle
                // swaps it for the other class when the style type preference no longer matches,
                // so callers get a style of the chosen class.
                if (this.liveTrackStyle == null) {
                    resources.getClass();
                    LiveTrackStyle liveTrackStyle = createLiveTrackStyle(resources);
                    this.mapView.addOverlay(liveTrackStyle);
                    this.liveTrackStyle = liveTrackStyle;
                } else {
                    updateLiveTrackStyle();
                }
                return this.liveTrackStyle;
            case 6:
                if (this.locationOverlay == null) {
                    LocationOverlay locationOverlay = new LocationOverlay(this.context);
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    Context context = this.context;
                    SharedPreferences sharedPreferences = this.prefs;
                    prefUtils2.getClass();
                    float lineWidth = PrefUtils2.getLocationWidth(context, sharedPreferences);
                    // setLineWidth runs while holding the overlay's own lock, as the preference
                    // listener does for the same call, so both width updates go through one
                    // monitor.
                    synchronized (locationOverlay) {
                        locationOverlay.setLineWidth(lineWidth);
                    }
                    locationOverlay.setArrowColor(this.prefs.getInt("pref_loc_overlay_style_color", ContextCompat.getColor(this.context, R.color.loc_overlay_arrow)));
                    // Placed with ElevationMode.TOPMOST, like the marker and distance label
                    // overlays; the grid, map layer and scale bar use GROUND, and the rest use
                    // plain addOverlay.
                    this.mapView.addOverlayItem(locationOverlay, ElevationMode.TOPMOST);
                    this.locationOverlay = locationOverlay;
                }
                return this.locationOverlay;
            case 7:
                if (this.trackLabelOverlay == null) {
                    // Built from the track blue color and the overlay text size dimension only; no
                    // preference feeds it, and the listener never restyles it.
                    this.trackLabelOverlay = new TrackLabelOverlay(this.context, ContextCompat.getColor(this.context, R.color.track_blue), resources.getDimension(R.dimen.overlay_text_size));
                    this.mapView.addOverlay(this.trackLabelOverlay);
                }
                return this.trackLabelOverlay;
            case 9:
                if (this.editRouteOverlay != null) {
                    // re-attach the kept overlay if it is no longer on the map
                    Iterator it = this.mapView.getMapOverlays().iterator();
                    // The scan stops at the first overlay that is any RouteOverlay instance, not
                    // necessarily the stored one; only when the iterator runs out without such a
                    // match is the stored overlay added again. The stored instance is returned
                    // either way.
                    do {
                        if (!it.hasNext()) {
                            RouteOverlay editRouteOverlay = this.editRouteOverlay;
                            if (editRouteOverlay != null) {
                                this.mapView.addOverlay(editRouteOverlay);
                            }
                            break;
                        }
                    } while (!(((MapOverlay) it.next()) instanceof RouteOverlay));
                } else {
                    // Color comes from StyleDefaults.getRouteStyleColor and width from
                    // PrefUtils2.getRouteWidth, the same pair case 10 uses for RouteBuilder.
                    int routeColor = StyleDefaults.getInstance(this.context).getRouteStyleColor(this.prefs);
                    float routeWidth = PrefUtils2.getRouteWidth(this.context, this.prefs);
                    RouteOverlay editRouteOverlay = this.editRouteOverlay = new RouteOverlay(this.context, routeColor, routeWidth);
                    this.mapView.addOverlay(editRouteOverlay);
                }
                return this.editRouteOverlay;
            case 10:
                if (this.routeBuilder == null) {
                    int routeColor = StyleDefaults.getInstance(this.context).getRouteStyleColor(this.prefs);
                    float routeWidth = PrefUtils2.getRouteWidth(this.context, this.prefs);
                    RouteBuilder routeBuilder = new RouteBuilder(this.context, routeColor, routeWidth);
                    // Start and end icons default to shown, and the listener updates both flags on
                    // the existing RouteBuilder later.
                    routeBuilder.showStartIcon = this.prefs.getBoolean("pref_route_style_show_start_icon", true);
                    routeBuilder.showEndIcon = this.prefs.getBoolean("pref_route_style_show_end_icon", true);
                    this.mapView.addOverlay(routeBuilder);
                    this.routeBuilder = routeBuilder;
                }
                return this.routeBuilder;
            case 11:
                if (this.rulerOverlay == null) {
                    int dimensionPixelOffset = resources.getDimensionPixelOffset(R.dimen.dip72);
                    // The fourth argument is the caller's Float when exactly one Float is passed,
                    // as in getOrCreateOverlay(11, 20f), which gives 20; getOverlay passes one
                    // null, so dip8 is used. The third is dip24 with edge-to-edge enabled and dip8
                    // without.
                    RulerOverlay rulerOverlay = new RulerOverlay(this.context, dimensionPixelOffset, EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED ? resources.getDimension(R.dimen.dip24) : resources.getDimension(R.dimen.dip8), args.length == 1 && (args[0] instanceof Float) ? ((Number) args[0]).floatValue() : resources.getDimension(R.dimen.dip8), resources.getDimension(R.dimen.scalebar_stroke_width));
                    this.mapView.removeOverlay(rulerOverlay);
                    this.rulerOverlay = rulerOverlay;
                }
                return this.rulerOverlay;
            case 12:
                if (this.gridOverlay == null) {
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    String gridTypeName = this.prefs.getString("list_gridoverlay_type", "latlon");
                    prefUtils2.getClass();
                    // Only the exact string utm gives GridType.UTM; latlon, a missing value or any
                    // other string gives LATLON.
                    GridType gridType = !Intrinsics.areEqual(gridTypeName, "latlon") && Intrinsics.areEqual(gridTypeName, "utm") ? GridType.UTM : GridType.LATLON;
                    GridOverlay gridOverlay = new GridOverlay(this.context, gridType);
                    // Each style value goes into the renderer when one exists and is also kept on
                    // the overlay, so the overlay holds it even when renderer is null.
                    float labelSize = PrefUtils2.getGridLabelSize(this.context, this.prefs);
                    GridRenderer renderer = gridOverlay.renderer;
                    if (renderer != null) {
                        renderer.setLabelSize(labelSize);
                    }
                    gridOverlay.labelSize = labelSize;
                    Context context = this.context;
                    SharedPreferences sharedPreferences = this.prefs;
                    context.getClass();
                    sharedPreferences.getClass();
                    // Minor and dashed lines share the main color but with alpha 204 out of 255,
                    // that is 80 percent opacity; setAlpha must follow setColor because setColor
                    // replaces the alpha with the color's own.
                    int lineColor = sharedPreferences.getInt("pref_gridoverlay_line_color", ContextCompat.getColor(context, R.color.grid_color_cat0_fg));
                    GridRenderer colorRenderer = gridOverlay.renderer;
                    if (colorRenderer != null) {
                        colorRenderer.linePaint.setColor(lineColor);
                        Paint minorLinePaint = colorRenderer.minorLinePaint;
                        minorLinePaint.setColor(lineColor);
                        minorLinePaint.setAlpha(204);
                        Paint dashedLinePaint = colorRenderer.dashedLinePaint;
                        dashedLinePaint.setColor(lineColor);
                        dashedLinePaint.setAlpha(204);
                    }
                    gridOverlay.lineColor = lineColor;
                    float lineWidth = PrefUtils2.getGridLineWidth(this.context, this.prefs);
                    GridRenderer widthRenderer = gridOverlay.renderer;
                    if (widthRenderer != null) {
                        widthRenderer.linePaint.setStrokeWidth(lineWidth);
                        widthRenderer.minorLinePaint.setStrokeWidth(lineWidth);
                        // The dashed paint gets no stroke width here; its dash and gap are each
                        // one line width long, for example 3 px dashes with 3 px gaps for a 3 px
                        // line.
                        widthRenderer.dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineWidth}, 0.0F));
                    }
                    gridOverlay.lineWidth = lineWidth;
                    this.mapView.addOverlayItem(gridOverlay, ElevationMode.GROUND);
                    this.gridOverlay = gridOverlay;
                }
                return this.gridOverlay;
            case 14:
                if (this.tileCache == null) {
                    TileCache tileCache = new TileCache(this.context, null, 14);
                    this.mapView.addOverlay(tileCache);
                    this.tileCache = tileCache;
                }
                return this.tileCache;
            case 15:
                if (this.routeArrowOverlay == null) {
                    RouteArrowOverlay routeArrowOverlay = this.routeArrowOverlay = new RouteArrowOverlay(resources.getDimensionPixelSize(R.dimen.dip24), Color.parseColor("#66000000"), Color.parseColor("#ff3333cc"), resources.getDimension(R.dimen.dip2));
                    this.mapView.addOverlay(routeArrowOverlay);
                }
                return this.routeArrowOverlay;
            case 24:
                if (this.wayPointMarkerOverlay == null) {
                    float textSize = getTextSize("mrkr.textsize");
                    // The marker overlay takes its text size from mrkr.textsize and three
                    // localized captions, for elevation, distance and bearing, passed in that
                    // order.
                    WayPointMarkerOverlay wayPointMarkerOverlay = new WayPointMarkerOverlay(this.context, ContextCompat.getColor(this.context, R.color.gp_circle_inner), resources.getDimension(R.dimen.dip3), textSize, this.context.getString(R.string.elevation), this.context.getString(R.string.distance), this.context.getString(R.string.bearing));
                    this.mapView.addOverlayItem(wayPointMarkerOverlay, ElevationMode.TOPMOST);
                    this.wayPointMarkerOverlay = wayPointMarkerOverlay;
                }
                return this.wayPointMarkerOverlay;
            case 25:
                if (this.distanceLabelOverlay == null) {
                    DistanceLabelOverlay distanceLabelOverlay = new DistanceLabelOverlay(this.context);
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    SharedPreferences sharedPreferences = this.prefs;
                    prefUtils2.getClass();
                    // The distance label's units field is filled from the icon scale preference,
                    // the value case 2 uses for way point icon scale.
                    distanceLabelOverlay.units = PrefUtils2.getIconScale(sharedPreferences);
                    this.mapView.addOverlayItem(distanceLabelOverlay, ElevationMode.TOPMOST);
                    this.distanceLabelOverlay = distanceLabelOverlay;
                }
                return this.distanceLabelOverlay;
            case 26:
                if (this.measureOverlay2 == null) {
                    MeasureModel measureOverlay2 = new MeasureModel(this.context);
                    this.mapView.addOverlay(measureOverlay2);
                    this.measureOverlay2 = measureOverlay2;
                }
                return this.measureOverlay2;
            case 27: {
                // Ids 27, 29 and 31 keep their overlays on layerHolder instead of in fields of
                // this class; with no holder there is nowhere to keep one, so nothing is created
                // and null is returned.
                LayerHolder layerHolder = this.layerHolder;
                if (layerHolder == null) {
                    return null;
                }
                if (layerHolder.mapLayer == null) {
                    MapLayer mapLayer = new MapLayer(this.context);
                    this.mapView.addOverlayItem(mapLayer, ElevationMode.GROUND);
                    layerHolder.mapLayer = mapLayer;
                }
                return this.layerHolder.mapLayer;
            }
            case 28:
                if (this.tileInfoOverlay == null) {
                    TileInfoOverlay tileInfoOverlay = new TileInfoOverlay(this.context);
                    this.mapView.addOverlay(tileInfoOverlay);
                    this.tileInfoOverlay = tileInfoOverlay;
                }
                return this.tileInfoOverlay;
            case 29: {
                LayerHolder layerHolder = this.layerHolder;
                if (layerHolder == null) {
                    return null;
                }
                if (layerHolder.routeLayer == null) {
                    RouteOverlay2 routeOverlay2 = new RouteOverlay2(this.context);
                    Context context = this.context;
                    context.getClass();
                    // The navigation route color falls back to the route path color resource.
                    int color = this.prefs.getInt("pref_route_nav_style_color", ContextCompat.getColor(context, R.color.route_path));
                    Paint paint = routeOverlay2.pathPaint;
                    paint.setColor(color);
                    // setAlpha follows setColor so the path keeps the overlay's own alpha whatever
                    // alpha the chosen color carries; a fully opaque preference color still draws
                    // with routeOverlay2.alpha.
                    paint.setAlpha(routeOverlay2.alpha);
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    Context widthContext = this.context;
                    SharedPreferences sharedPreferences = this.prefs;
                    prefUtils2.getClass();
                    float navRouteWidth = PrefUtils2.getNavRouteWidth(widthContext, sharedPreferences);
                    // Path and visited paints get the same width, so the visited part of a route
                    // is drawn as wide as the rest.
                    routeOverlay2.pathPaint.setStrokeWidth(navRouteWidth);
                    routeOverlay2.visitedPaint.setStrokeWidth(navRouteWidth);
                    this.mapView.addOverlay(routeOverlay2);
                    layerHolder.routeLayer = routeOverlay2;
                }
                return layerHolder.routeLayer;
            }
            case 30:
                if (this.routeOverlay3 == null) {
                    RouteOverlay3 routeOverlay3 = new RouteOverlay3(this.context);
                    this.mapView.addOverlay(routeOverlay3);
                    this.routeOverlay3 = routeOverlay3;
                }
                return this.routeOverlay3;
            case 31: {
                LayerHolder layerHolder = this.layerHolder;
                if (layerHolder == null) {
                    return null;
                }
                if (layerHolder.scaleBarLayer == null) {
                    // The scale bar reuses the way point text size preference rather than a key of
                    // its own.
                    ScaleBarLayer scaleBarLayer = new ScaleBarLayer(this.context, getTextSize("wp.textsize"));
                    this.mapView.addOverlayItem(scaleBarLayer, ElevationMode.GROUND);
                    layerHolder.scaleBarLayer = scaleBarLayer;
                }
                return this.layerHolder.scaleBarLayer;
            }
            default:
                // Ids not listed in the first switch are tried here; any id neither switch lists,
                // such as 4 or 8, returns null.
                switch (type) {
                    case 101:
                        if (this.elevationOverlay == null) {
                            try {
                                // ElevationOverlay (the surface image) is not in the code: nothing is created.
                            } catch (Exception e) {
                                int level = Constants.LEVEL;
                            }
                        }
                        return this.elevationOverlay;
                    case 102:
                        if (this.measureOverlay == null) {
                            MeasureOverlay measureOverlay = this.measureOverlay = new MeasureOverlay(this.context);
                            this.mapView.addOverlay(measureOverlay);
                        }
                        return this.measureOverlay;
                    case 103:
                        if (this.gridLabelOverlay == null) {
                            GridLabelOverlay gridLabelOverlay = this.gridLabelOverlay = new GridLabelOverlay(this.context, 0);
                            this.mapView.removeOverlay(gridLabelOverlay);
                        }
                        return this.gridLabelOverlay;
                    case 104:
                        if (this.azimuthOverlay == null) {
                            AzimuthOverlay azimuthOverlay = new AzimuthOverlay(this.context);
                            this.mapView.addOverlay(azimuthOverlay);
                            this.azimuthOverlay = azimuthOverlay;
                        }
                        return this.azimuthOverlay;
                    case 105:
                        if (this.trackedDevicesOverlay == null) {
                            TrackedDevicesOverlay trackedDevicesOverlay = new TrackedDevicesOverlay(this.context);
                            this.mapView.addOverlay(trackedDevicesOverlay);
                            this.trackedDevicesOverlay = trackedDevicesOverlay;
                        }
                        return this.trackedDevicesOverlay;
                    default:
                        return null;
                }
        }
    }

    /**
     * Maps a text size preference to a dimension: small gives sp10, large gives sp15, and normal,
     * a missing key or any other value gives sp12. The switch on hashCode only preselects; equals
     * then confirms, so another string with a matching hash still falls through to sp12.
     */
    public final float getTextSize(String key) {
        Resources resources = this.context.getResources();
        String sizeName = this.prefs.getString(key, "normal");
        if (sizeName != null) {
            int hashCode = sizeName.hashCode();
            if (hashCode != 102742843) {
                if (hashCode == 109548807 && sizeName.equals("small")) {
                    return resources.getDimension(R.dimen.sp10);
                }
            } else if (sizeName.equals("large")) {
                return resources.getDimension(R.dimen.sp15);
            }
        }
        return resources.getDimension(R.dimen.sp12);
    }

    /**
     * Lists the overlays a user can act on: each map overlay and then each view overlay whose type
     * id is not in KEEP_OVERLAY_IDS, in the map view's own order. Nothing is removed, and a new
     * list is built on every call.
     */
    public final ArrayList getUserOverlays() {
        ArrayList userOverlays = new ArrayList();
        for (Object obj : this.mapView.getMapOverlays()) {
            MapOverlay mapOverlay = (MapOverlay) obj;
            if (!KEEP_OVERLAY_IDS.contains(Integer.valueOf(AppHelpers.typeIdOf(mapOverlay.getClass())))) {
                userOverlays.add(mapOverlay);
            }
        }
        for (Object obj : this.mapView.getViewOverlays()) {
            MapOverlay mapOverlay = (MapOverlay) obj;
            if (!KEEP_OVERLAY_IDS.contains(Integer.valueOf(AppHelpers.typeIdOf(mapOverlay.getClass())))) {
                userOverlays.add(mapOverlay);
            }
        }
        return userOverlays;
    }

    /**
     * Returns false only when no way point overlay exists, and true otherwise. With no points,
     * with only pinned points, or with no pinned point at all, the whole overlay is removed.
     * When both kinds are present and more than 10000 ms have passed since the last cleanup, only
     * the unpinned points are removed by id and the overlay stays.
     */
    public final boolean pruneWayPointOverlay() {
        WayPointOverlay wayPointOverlay = this.wayPointOverlay;
        if (wayPointOverlay == null) {
            return false;
        }
        ArrayList points = wayPointOverlay.points;
        // The time is read once and the same value becomes the new cleanup stamp, so the elapsed
        // time and the stored stamp agree. If the wall clock moves backwards, elapsed turns
        // negative and no cleanup runs until it exceeds 10000 again.
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = currentTimeMillis - this.lastWayPointCleanup;
        Iterator it = points.iterator();
        // The outer loop only searches for the first unpinned point; when it finds none, because
        // the list is empty or every point is pinned, control reaches the removal after the loop.
        while (it.hasNext()) {
            Object next = it.next();
            next.getClass();
            if (!((WayPoint) next).isPinned) {
                // A second pass from the start looks for any pinned point; running out of points
                // here means every point is unpinned.
                Iterator it2 = points.iterator();
                Object next2;
                do {
                    if (!it2.hasNext()) {
                        removeOverlay(2);
                        return true;
                    }
                    next2 = it2.next();
                    next2.getClass();
                } while (!((WayPoint) next2).isPinned);
                // at most every 10 seconds
                if (elapsed > 10000L) {
                    // With the last cleanup at 5000 ms, a call at 12000 ms sees 7000 and keeps
                    // every point, while a call at 15001 ms sees 10001 and removes the unpinned
                    // ones.
                    HashSet hashSet = new HashSet();
                    Iterator it3 = points.iterator();
                    while (it3.hasNext()) {
                        Object next3 = it3.next();
                        next3.getClass();
                        WayPoint wayPoint = (WayPoint) next3;
                        if (!wayPoint.isPinned) {
                            hashSet.add(wayPoint);
                        }
                    }
                    if (!hashSet.isEmpty()) {
                        // Ids are taken from the set, so each point object contributes one id; the
                        // list is sized to the set.
                        ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(hashSet, 10));
                        for (WayPoint point : (HashSet<WayPoint>) hashSet) {
                            ids.add(Long.valueOf(point.id));
                        }
                        wayPointOverlay.removePoints(ids);
                    }
                    this.lastWayPointCleanup = currentTimeMillis;
                    return true;
                }
                // Inside the ten second window the overlay is left as it is, yet true is still
                // returned.
                return true;
            }
        }
        removeOverlay(2);
        return true;
    }

    /**
     * Tells whether an overlay of a type is present. Most ids only test the field or holder slot
     * for null, but 11, 27, 28 and 31 also need the overlay's visible flag, so a hidden ruler
     * reports false while it still exists. Ids without a case, such as 9, 24 or 102, report false
     * even when the overlay exists.
     */
    public final boolean hasOverlay(int type) {
        switch (type) {
            case 2:
                return this.wayPointOverlay != null;
            case 3:
                return this.routeOverlay != null;
            case 5:
                return this.liveTrackStyle != null;
            case 6:
                return this.locationOverlay != null;
            case 7:
                return this.trackLabelOverlay != null;
            case 10:
                return this.routeBuilder != null;
            case 11: {
                MapOverlay rulerOverlay = this.rulerOverlay;
                return (rulerOverlay == null || !rulerOverlay.visible) ? false : true;
            }
            case 12:
                return this.gridOverlay != null;
            case 14:
                return this.tileCache != null;
            case 15:
                return this.routeArrowOverlay != null;
            case 27: {
                LayerHolder layerHolder = this.layerHolder;
                if (layerHolder != null) {
                    MapOverlay mapOverlay = layerHolder.mapLayer;
                    if (mapOverlay == null || !mapOverlay.visible) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            case 28: {
                MapOverlay tileInfoOverlay = this.tileInfoOverlay;
                return (tileInfoOverlay == null || !tileInfoOverlay.visible) ? false : true;
            }
            case 29: {
                LayerHolder layerHolder = this.layerHolder;
                return (layerHolder != null ? layerHolder.routeLayer : null) != null;
            }
            case 30:
                return this.routeOverlay3 != null;
            case 31: {
                LayerHolder layerHolder = this.layerHolder;
                if (layerHolder != null) {
                    MapOverlay mapOverlay = layerHolder.scaleBarLayer;
                    if (mapOverlay == null || !mapOverlay.visible) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            case 101:
                return this.elevationOverlay != null;
            case 105:
                return this.trackedDevicesOverlay != null;
            default:
                return false;
        }
    }

    /**
     * Adds this manager to the ExportHolder singleton at most once; the flag is set only after
     * addListener returns, so if addListener throws, the flag stays false and a later call tries
     * again.
     */
    public final void registerGpsListener() {
        if (!this.gpsListenerRegistered) {
            ExportHolder.getInstance(this.context).addListener(this);
            this.gpsListenerRegistered = true;
        }
    }

    /**
     * Same pattern for WayPointManager, called when the way point overlay is created.
     */
    public final void registerWayPointListener() {
        if (!this.wayPointListenerRegistered) {
            WayPointManager.getInstance(this.context).addListener(this);
            this.wayPointListenerRegistered = true;
        }
    }

    /**
     * Drops the overlay of a type: most cases return at once when nothing is stored, otherwise
     * record whether the map view contains the overlay and clear the field or holder slot. The map
     * is refreshed at the end only when that record is true; cases 9, 29 and 30 never set it, so
     * they end without a refresh.
     */
    public final void removeOverlay(int type) {
        MapView mapView = this.mapView;
        boolean removed = false;
        switch (type) {
            case 1: {
                MapOverlay accuracyCircleOverlay = this.accuracyCircleOverlay;
                if (accuracyCircleOverlay == null) {
                    return;
                }
                // The accuracy circle is also marked invisible, so the object itself is hidden as
                // well as forgotten.
                accuracyCircleOverlay.visible = false;
                removed = mapView.containsOverlay(accuracyCircleOverlay);
                this.accuracyCircleOverlay = null;
                break;
            }
            case 2: {
                WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                if (wayPointOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(wayPointOverlay);
                // launchJob is a static field of WayPointOverlay, shared by all instances; a
                // running job is cancelled, the overlay is marked loaded and the static slot is
                // emptied.
                Job objectHolderJob = WayPointOverlay.launchJob;
                if (objectHolderJob != null) {
                    objectHolderJob.cancel(null);
                    wayPointOverlay.loaded = true;
                    WayPointOverlay.launchJob = null;
                }
                this.wayPointOverlay = null;
                break;
            }
            case 3: {
                TrackOverlay routeOverlay = this.routeOverlay;
                if (routeOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(routeOverlay);
                this.routeOverlay = null;
                break;
            }
            case 5: {
                LiveTrackStyle liveTrackStyle = this.liveTrackStyle;
                if (liveTrackStyle == null) {
                    return;
                }
                removed = mapView.containsOverlay(liveTrackStyle);
                this.liveTrackStyle = null;
                break;
            }
            case 6: {
                LocationOverlay locationOverlay = this.locationOverlay;
                if (locationOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(locationOverlay);
                this.locationOverlay = null;
                break;
            }
            case 7: {
                TrackLabelOverlay trackLabelOverlay = this.trackLabelOverlay;
                if (trackLabelOverlay != null) {
                    removed = mapView.containsOverlay(trackLabelOverlay);
                    this.trackLabelOverlay = null;
                }
                break;
            }
            case 9: {
                BitmapOverlay editRouteOverlay = this.editRouteOverlay;
                if (editRouteOverlay == null) {
                    return;
                }
                mapView.containsOverlay(editRouteOverlay);
                // The bitmap is recycled at once to free its pixel memory instead of waiting for
                // garbage collection; the isRecycled test skips a bitmap that is already freed.
                // Case 26 does the same for its bitmap.
                Bitmap bitmap = editRouteOverlay.bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    editRouteOverlay.bitmap = null;
                }
                this.editRouteOverlay = null;
                break;
            }
            case 10: {
                RouteBuilder routeBuilder = this.routeBuilder;
                if (routeBuilder == null) {
                    return;
                }
                removed = mapView.containsOverlay(routeBuilder);
                this.routeBuilder = null;
                break;
            }
            case 11: {
                RulerOverlay rulerOverlay = this.rulerOverlay;
                if (rulerOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(rulerOverlay);
                this.rulerOverlay = null;
                break;
            }
            case 12: {
                GridOverlay gridOverlay = this.gridOverlay;
                if (gridOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(gridOverlay);
                this.gridOverlay = null;
                break;
            }
            case 14: {
                TileCache tileCache = this.tileCache;
                if (tileCache == null) {
                    return;
                }
                removed = mapView.containsOverlay(tileCache);
                this.tileCache = null;
                break;
            }
            case 15: {
                RouteArrowOverlay routeArrowOverlay = this.routeArrowOverlay;
                if (routeArrowOverlay == null) {
                    return;
                }
                removed = mapView.containsOverlay(routeArrowOverlay);
                this.routeArrowOverlay = null;
                break;
            }
            // Ids the first switch does not list go to a nested switch and then to a third, whose
            // default ignores unknown ids; layerHolder is read once for the holder-backed ids.
            default: {
                LayerHolder layerHolder = this.layerHolder;
                switch (type) {
                    case 24: {
                        WayPointMarkerOverlay wayPointMarkerOverlay = this.wayPointMarkerOverlay;
                        if (wayPointMarkerOverlay == null) {
                            return;
                        }
                        removed = mapView.containsOverlay(wayPointMarkerOverlay);
                        this.wayPointMarkerOverlay = null;
                        break;
                    }
                    case 25: {
                        DistanceLabelOverlay distanceLabelOverlay = this.distanceLabelOverlay;
                        if (distanceLabelOverlay == null) {
                            return;
                        }
                        removed = mapView.containsOverlay(distanceLabelOverlay);
                        this.distanceLabelOverlay = null;
                        break;
                    }
                    case 26: {
                        BitmapOverlay measureOverlay2 = this.measureOverlay2;
                        if (measureOverlay2 == null) {
                            return;
                        }
                        removed = mapView.containsOverlay(measureOverlay2);
                        Bitmap bitmap = measureOverlay2.bitmap;
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                            measureOverlay2.bitmap = null;
                        }
                        this.measureOverlay2 = null;
                        break;
                    }
                    case 27:
                        // With no layerHolder, cases 27 and 31 break and end without a refresh,
                        // while case 29 returns.
                        if (layerHolder != null) {
                            MapLayer mapLayer = layerHolder.mapLayer;
                            if (mapLayer == null) {
                                return;
                            }
                            removed = mapView.containsOverlay(mapLayer);
                            layerHolder.mapLayer = null;
                        }
                        break;
                    case 28: {
                        TileInfoOverlay tileInfoOverlay = this.tileInfoOverlay;
                        if (tileInfoOverlay == null) {
                            return;
                        }
                        removed = mapView.containsOverlay(tileInfoOverlay);
                        this.tileInfoOverlay = null;
                        break;
                    }
                    case 29:
                        if (layerHolder != null) {
                            RouteOverlay2 routeLayer = layerHolder.routeLayer;
                            if (routeLayer == null) {
                                return;
                            }
                            mapView.containsOverlay(routeLayer);
                            layerHolder.routeLayer = null;
                            break;
                        }
                        return;
                    case 30: {
                        RouteOverlay3 routeOverlay3 = this.routeOverlay3;
                        if (routeOverlay3 == null) {
                            return;
                        }
                        mapView.containsOverlay(routeOverlay3);
                        this.routeOverlay3 = null;
                        break;
                    }
                    case 31:
                        if (layerHolder != null) {
                            ScaleBarLayer scaleBarLayer = layerHolder.scaleBarLayer;
                            if (scaleBarLayer == null) {
                                return;
                            }
                            removed = mapView.containsOverlay(scaleBarLayer);
                            layerHolder.scaleBarLayer = null;
                        }
                        break;
                    default:
                        switch (type) {
                            case 101: {
                                MapOverlay elevationOverlay = this.elevationOverlay;
                                if (elevationOverlay == null) {
                                    return;
                                }
                                removed = mapView.containsOverlay(elevationOverlay);
                                this.elevationOverlay = null;
                                break;
                            }
                            case 102: {
                                MeasureOverlay measureOverlay = this.measureOverlay;
                                if (measureOverlay != null) {
                                    removed = mapView.containsOverlay(measureOverlay);
                                    this.measureOverlay = null;
                                }
                                break;
                            }
                            case 103: {
                                GridLabelOverlay gridLabelOverlay = this.gridLabelOverlay;
                                if (gridLabelOverlay != null) {
                                    removed = mapView.containsOverlay(gridLabelOverlay);
                                    this.gridLabelOverlay = null;
                                }
                                break;
                            }
                            case 104: {
                                AzimuthOverlay azimuthOverlay = this.azimuthOverlay;
                                if (azimuthOverlay == null) {
                                    return;
                                }
                                removed = mapView.containsOverlay(azimuthOverlay);
                                this.azimuthOverlay = null;
                                break;
                            }
                            case 105: {
                                TrackedDevicesOverlay trackedDevicesOverlay = this.trackedDevicesOverlay;
                                if (trackedDevicesOverlay != null) {
                                    removed = mapView.containsOverlay(trackedDevicesOverlay);
                                }
                                // The tracked devices field is cleared even when it is already
                                // null, where most cases return early.
                                this.trackedDevicesOverlay = null;
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                }
                break;
            }
        }
        if (removed) {
            mapView.refresh();
        }
    }

    @Override
    public final void onRangeAdded(ListItemKind listItemKind, long[] ids) {
        int ordinal = listItemKind.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                TrackOverlay routeOverlay = this.routeOverlay;
                if (routeOverlay != null) {
                    routeOverlay.addTracks(ids);
                    return;
                }
            }
        } else if (ids.length != 0) {
            // ArraysKt.toList boxes the longs into a list of Long, the same form
            // pruneWayPointOverlay builds for removePoints.
            List list = ArraysKt.toList(ids);
            WayPointOverlay wayPointOverlay = this.wayPointOverlay;
            if (wayPointOverlay != null) {
                wayPointOverlay.removePoints(list);
            }
        }
    }

    /**
     * Shows or hides an overlay. Hiding one whose type id is 101 removes it through removeOverlay
     * and returns true, so the caller can tell it is gone; every other call, including showing a
     * 101 overlay, sets the flag, refreshes the map and returns false.
     */
    public final boolean applyOverlayVisibility(MapOverlay mapOverlay, boolean visible) {
        if (!visible && AppHelpers.typeIdOf(mapOverlay.getClass()) == 101) {
            removeOverlay(101);
            return true;
        }
        mapOverlay.setVisible(visible);
        this.mapView.refresh();
        return false;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        LayerHolder layerHolder = this.layerHolder;
        Context context = this.context;
        if (sharedPreferences != null && key != null) {
            // The switch compares String.hashCode values and each case then checks equals, so
            // another key with the same hash breaks out without effect.
            switch (key.hashCode()) {
                case -2117922721: {
                    if (!key.equals("list_gridoverlay_labelsize")) {
                        break;
                    }
                    GridOverlay gridOverlay = this.gridOverlay;
                    if (gridOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float labelSize = PrefUtils2.getGridLabelSize(context, sharedPreferences);
                        GridRenderer renderer = gridOverlay.renderer;
                        if (renderer != null) {
                            renderer.setLabelSize(labelSize);
                        }
                        gridOverlay.labelSize = labelSize;
                    }
                    break;
                }
                case -2098161044:
                    if (!key.equals("cb_gridoverlay_enabled")) {
                        break;
                    }
                    // Turning the grid on goes through getOverlay, which builds it on first use,
                    // and then forces it visible; turning it off removes the grid instead of
                    // hiding it.
                    if (sharedPreferences.getBoolean("cb_gridoverlay_enabled", false)) {
                        MapOverlay overlay = getOverlay(12);
                        if (overlay != null) {
                            overlay.setVisible(true);
                            return;
                        }
                        break;
                    }
                    if (this.gridOverlay != null) {
                        removeOverlay(12);
                        return;
                    }
                    break;
                case -2038303167: {
                    if (!key.equals("pref_track_style_show_end_icon")) {
                        break;
                    }
                    TrackOverlay routeOverlay = this.routeOverlay;
                    if (routeOverlay != null) {
                        routeOverlay.showEndIcon = sharedPreferences.getBoolean(key, true);
                        return;
                    }
                    break;
                }
                case -1954992614: {
                    if (!key.equals("pref_track_style_show_start_icon")) {
                        break;
                    }
                    TrackOverlay routeOverlay = this.routeOverlay;
                    if (routeOverlay != null) {
                        routeOverlay.showStartIcon = sharedPreferences.getBoolean(key, true);
                        return;
                    }
                    break;
                }
                case -1916809341: {
                    if (!key.equals("pref_loc_overlay_style_line_width_int")) {
                        break;
                    }
                    LocationOverlay locationOverlay = this.locationOverlay;
                    if (locationOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float lineWidth = PrefUtils2.getLocationWidth(context, sharedPreferences);
                        // Width changes take the location overlay's lock, matching the creation
                        // path in getOrCreateOverlay.
                        synchronized (locationOverlay) {
                            locationOverlay.setLineWidth(lineWidth);
                        }
                        return;
                    }
                    break;
                }
                case -1896741677: {
                    if (!key.equals("wp.coords")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        WayPointFields wayPointFields = wayPointOverlay.displayOptions;
                        if (wayPointFields != null) {
                            wayPointFields.showCoords = sharedPreferences.getBoolean("wp.coords", true);
                            return;
                        }
                    }
                    break;
                }
                case -1887512577: {
                    if (!key.equals("pref_live_track_style_show_start_icon")) {
                        break;
                    }
                    LiveTrackStyle liveTrackStyle = this.liveTrackStyle;
                    if (liveTrackStyle != null) {
                        liveTrackStyle.showStartIcon = sharedPreferences.getBoolean(key, true);
                        return;
                    }
                    break;
                }
                case -1342699707: {
                    if (!key.equals("pref_track_style_color")) {
                        break;
                    }
                    TrackOverlay routeOverlay = this.routeOverlay;
                    if (routeOverlay != null) {
                        // Only the first track id counts: the overlay color becomes the new color,
                        // and only segments whose id equals that first id are recolored. With
                        // trackIds 7 and 9, segments of track 7 change color while those of track
                        // 9 keep theirs; with no track ids nothing changes, not even the overlay
                        // color.
                        ArrayList trackIds = routeOverlay.trackIds;
                        List list;
                        if (!trackIds.isEmpty()) {
                            list = Collections.unmodifiableList(trackIds);
                        } else {
                            list = null;
                        }
                        if (list != null && !list.isEmpty()) {
                            long longValue = ((Number) CollectionsKt.first(list)).longValue();
                            int color = sharedPreferences.getInt(key, ContextCompat.getColor(context, R.color.track_blue));
                            ArrayList segments = routeOverlay.segments;
                            routeOverlay.color = color;
                            if (routeOverlay.trackIds.contains(longValue) && !segments.isEmpty()) {
                                for (Object obj : segments) {
                                    obj.getClass();
                                    TrackPointMarker trackPointMarker = (TrackPointMarker) obj;
                                    if (trackPointMarker.id == longValue) {
                                        trackPointMarker.color = color;
                                    }
                                }
                            }
                        }
                    }
                    break;
                }
                case -1226253462: {
                    if (!key.equals("pref_live_track_style_color")) {
                        break;
                    }
                    LiveTrackStyle liveTrackStyle = this.liveTrackStyle;
                    if (liveTrackStyle != null) {
                        liveTrackStyle.setColor(sharedPreferences.getInt(key, ContextCompat.getColor(context, R.color.track_blue)));
                        return;
                    }
                    break;
                }
                case -783196908: {
                    if (!key.equals("wp.alt")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        WayPointFields wayPointFields = wayPointOverlay.displayOptions;
                        if (wayPointFields != null) {
                            wayPointFields.showAltitude = sharedPreferences.getBoolean("wp.alt", true);
                            return;
                        }
                    }
                    break;
                }
                case -675595453: {
                    if (!key.equals("pref_route_style_color")) {
                        break;
                    }
                    RouteBuilder routeBuilder = this.routeBuilder;
                    if (routeBuilder != null) {
                        // Only the RouteBuilder of id 10 is recolored; the RouteOverlay of id 9
                        // keeps the color it was built with.
                        routeBuilder.setRouteColor(sharedPreferences.getInt("pref_route_style_color", ContextCompat.getColor(context, R.color.route_green)));
                        return;
                    }
                    break;
                }
                case -314807256: {
                    if (!key.equals("wp.size_100")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        // The icon scale is recomputed by PrefUtils2 from the whole preferences
                        // object, as at creation.
                        wayPointOverlay.iconScale = PrefUtils2.getIconScale(sharedPreferences);
                        return;
                    }
                    break;
                }
                case -112702401: {
                    if (!key.equals("pref_route_style_show_end_icon")) {
                        break;
                    }
                    RouteBuilder routeBuilder = this.routeBuilder;
                    if (routeBuilder != null) {
                        routeBuilder.showEndIcon = sharedPreferences.getBoolean(key, true);
                        return;
                    }
                    break;
                }
                case -90358901: {
                    if (!key.equals("pref_route_style_line_width_int")) {
                        break;
                    }
                    RouteBuilder routeBuilder = this.routeBuilder;
                    if (routeBuilder != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float routeWidth = PrefUtils2.getRouteWidth(context, sharedPreferences);
                        // Only the main paint's stroke width changes; colors and icon flags stay
                        // as they are.
                        routeBuilder.paint.setStrokeWidth(routeWidth);
                        return;
                    }
                    break;
                }
                case -67905724: {
                    if (!key.equals("pref_live_track_style_line_width_int")) {
                        break;
                    }
                    LiveTrackStyle liveTrackStyle = this.liveTrackStyle;
                    if (liveTrackStyle != null) {
                        StyleDefaults.INSTANCE.getClass();
                        liveTrackStyle.setLineWidth(PrefUtils2.getLiveTrackWidth(context, sharedPreferences));
                        return;
                    }
                    break;
                }
                case 326157833: {
                    if (!key.equals("pref_gridoverlay_line_color")) {
                        break;
                    }
                    GridOverlay gridOverlay = this.gridOverlay;
                    if (gridOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        context.getClass();
                        int lineColor = sharedPreferences.getInt("pref_gridoverlay_line_color", ContextCompat.getColor(context, R.color.grid_color_cat0_fg));
                        GridRenderer renderer = gridOverlay.renderer;
                        if (renderer != null) {
                            // Same restyle as at creation: main lines in the new color, minor and
                            // dashed lines in that color at alpha 204.
                            renderer.linePaint.setColor(lineColor);
                            Paint minorLinePaint = renderer.minorLinePaint;
                            minorLinePaint.setColor(lineColor);
                            minorLinePaint.setAlpha(204);
                            Paint dashedLinePaint = renderer.dashedLinePaint;
                            dashedLinePaint.setColor(lineColor);
                            dashedLinePaint.setAlpha(204);
                        }
                        gridOverlay.lineColor = lineColor;
                        return;
                    }
                    break;
                }
                case 344441964: {
                    if (!key.equals("pref_gridoverlay_line_width")) {
                        break;
                    }
                    GridOverlay gridOverlay = this.gridOverlay;
                    if (gridOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float lineWidth = PrefUtils2.getGridLineWidth(context, sharedPreferences);
                        GridRenderer renderer = gridOverlay.renderer;
                        if (renderer != null) {
                            renderer.linePaint.setStrokeWidth(lineWidth);
                            renderer.minorLinePaint.setStrokeWidth(lineWidth);
                            // Dash and gap follow the new width, for example 5 px each for a 5 px
                            // line.
                            renderer.dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{lineWidth, lineWidth}, 0.0F));
                        }
                        gridOverlay.lineWidth = lineWidth;
                        return;
                    }
                    break;
                }
                case 345559497: {
                    if (!key.equals("pref_track_style_line_width_int")) {
                        break;
                    }
                    TrackOverlay routeOverlay = this.routeOverlay;
                    if (routeOverlay != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float trackWidth = PrefUtils2.getTrackWidth(context, sharedPreferences);
                        // Only the track overlay's main paint gets the new width.
                        routeOverlay.paint.setStrokeWidth(trackWidth);
                        return;
                    }
                    break;
                }
                case 727651768: {
                    if (!key.equals("wp.show_name")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        wayPointOverlay.useLabelZoomGate = sharedPreferences.getBoolean("wp.show_name", true);
                        return;
                    }
                    break;
                }
                case 883795373:
                    if (!key.equals("pref_live_track_style_type_bc")) {
                        break;
                    }
                    // Switching the style type can replace the live track style object, so its
                    // color, width and icon flag are rebuilt from preferences by
                    // createLiveTrackStyle rather than copied from the old one.
                    updateLiveTrackStyle();
                    return;
                case 932577063:
                    if (!key.equals("pref_route_nav_style_color")) {
                        break;
                    }
                    // The color lookup and the paint update both run inside the try; any exception
                    // ends the call after only reading the log level constant.
                    try {
                        int color = sharedPreferences.getInt("pref_route_nav_style_color", ContextCompat.getColor(context, R.color.route_path));
                        if (layerHolder != null) {
                            RouteOverlay2 routeLayer = layerHolder.routeLayer;
                            if (routeLayer != null) {
                                Paint paint = routeLayer.pathPaint;
                                paint.setColor(color);
                                // As at creation, setAlpha after setColor restores the layer's own
                                // alpha.
                                paint.setAlpha(routeLayer.alpha);
                                return;
                            }
                        }
                        break;
                    } catch (Exception e) {
                        int level = Constants.LEVEL;
                        return;
                    }
                case 1385601063: {
                    // This case also breaks when layerHolder is null, before the route layer is
                    // read.
                    if (!key.equals("pref_route_nav_style_line_width_int") || layerHolder == null) {
                        break;
                    }
                    RouteOverlay2 routeLayer = layerHolder.routeLayer;
                    if (routeLayer != null) {
                        StyleDefaults.INSTANCE.getClass();
                        float navRouteWidth = PrefUtils2.getNavRouteWidth(context, sharedPreferences);
                        routeLayer.pathPaint.setStrokeWidth(navRouteWidth);
                        routeLayer.visitedPaint.setStrokeWidth(navRouteWidth);
                        return;
                    }
                    break;
                }
                case 1490722217: {
                    if (!key.equals("wp.bear")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        WayPointFields wayPointFields = wayPointOverlay.displayOptions;
                        if (wayPointFields != null) {
                            wayPointFields.showBearing = sharedPreferences.getBoolean("wp.bear", false);
                            return;
                        }
                    }
                    break;
                }
                case 1490786203: {
                    if (!key.equals("wp.dist")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        WayPointFields wayPointFields = wayPointOverlay.displayOptions;
                        if (wayPointFields != null) {
                            wayPointFields.showDistance = sharedPreferences.getBoolean("wp.dist", false);
                            return;
                        }
                    }
                    break;
                }
                case 1546471824: {
                    if (!key.equals("list_gridoverlay_type")) {
                        break;
                    }
                    PrefUtils2 prefUtils2 = StyleDefaults.INSTANCE;
                    String gridTypeName = sharedPreferences.getString(key, "latlon");
                    prefUtils2.getClass();
                    // Same rule as at creation: only utm selects UTM, every other value gives
                    // LATLON; setGridType switches the existing grid instead of rebuilding it.
                    GridType gridType = Intrinsics.areEqual(gridTypeName, "latlon") ? GridType.LATLON : Intrinsics.areEqual(gridTypeName, "utm") ? GridType.UTM : GridType.LATLON;
                    GridOverlay gridOverlay = this.gridOverlay;
                    if (gridOverlay != null) {
                        gridOverlay.setGridType(gridType);
                        return;
                    }
                    break;
                }
                case 1706807371: {
                    if (!key.equals("pref_loc_overlay_style_color")) {
                        break;
                    }
                    LocationOverlay locationOverlay = this.locationOverlay;
                    if (locationOverlay != null) {
                        locationOverlay.setArrowColor(sharedPreferences.getInt("pref_loc_overlay_style_color", ContextCompat.getColor(context, R.color.loc_overlay_arrow)));
                        return;
                    }
                    break;
                }
                case 1711406232: {
                    if (!key.equals("pref_route_style_show_start_icon")) {
                        break;
                    }
                    RouteBuilder routeBuilder = this.routeBuilder;
                    if (routeBuilder != null) {
                        routeBuilder.showStartIcon = sharedPreferences.getBoolean(key, true);
                        return;
                    }
                    break;
                }
                case 1740126352: {
                    if (!key.equals("mrkr.textsize")) {
                        break;
                    }
                    WayPointMarkerOverlay wayPointMarkerOverlay = this.wayPointMarkerOverlay;
                    if (wayPointMarkerOverlay != null) {
                        // The marker label gets the full new size, and its text, when set, is
                        // passed to updateText again so it is laid out with that size; with no
                        // text only the paint changes.
                        float textSize = getTextSize("mrkr.textsize");
                        LabelOverlay labelOverlay = wayPointMarkerOverlay.label;
                        labelOverlay.paint.setTextSize(textSize);
                        String text = labelOverlay.text;
                        if (text != null) {
                            labelOverlay.updateText(text);
                            return;
                        }
                    }
                    break;
                }
                case 2130202147: {
                    if (!key.equals("wp.textsize")) {
                        break;
                    }
                    WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                    if (wayPointOverlay != null) {
                        float textSize = getTextSize("wp.textsize");
                        // The label text size follows the text size minus the stroke width; for
                        // example, 36 px text and a 4 px stroke give 32 px.
                        wayPointOverlay.labelPainter.setTextSize(textSize - wayPointOverlay.strokeWidth);
                        // The bubble label from bubbleHolder$delegate gets the full size rather
                        // than the reduced one, and its text, when set, is laid out again with
                        // updateText.
                        LabelOverlay labelOverlay = (LabelOverlay) wayPointOverlay.bubbleHolder$delegate.getValue();
                        labelOverlay.paint.setTextSize(textSize);
                        String text = labelOverlay.text;
                        if (text != null) {
                            labelOverlay.updateText(text);
                            return;
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onRangeRemoved(ListItemKind listItemKind, long[] ids) {
        if (listItemKind.ordinal() == 0 && ids.length != 0) {
            for (long id : ids) {
                Context context = this.context;
                context.getClass();
                // The overlay field is read inside the loop, so each id is checked against its
                // current value.
                WayPointOverlay wayPointOverlay = this.wayPointOverlay;
                if (wayPointOverlay != null) {
                    WayPoint wayPoint = WayPointManager.getInstance(context).getWayPoint(id);
                    if (wayPoint != null) {
                        wayPointOverlay.updatePoint(wayPoint);
                    }
                }
            }
            this.mapView.refresh();
        }
    }
}
