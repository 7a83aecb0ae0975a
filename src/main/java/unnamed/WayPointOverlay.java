/*
 * Keeps a list of waypoints alongside a copy-on-write list of drawable entries, one per point. It
 * draws their icons, optional labels and a popup for one focused point onto the map canvas.
 * setPoints, addPoints and updatePoint change both lists under the object lock, while drawOverlay
 * and onTouchEvent read them without it. Each draw pass stores screen positions and visible flags
 * in the entries, and touch hit tests rely on them, so markers can only be hit after a draw.
 * saveState writes point ids, the focused point and hidden ids into a Bundle, and restoreState
 * hands that Bundle to a task launched on the main dispatcher.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * MapOverlay to display multiple waypoint markers on the map.
 */
public final class WayPointOverlay extends MapOverlay {
    /**
     * This field is static, so it holds the job of the most recent restoreState call made on any
     * overlay.
     */
    public static Job launchJob;

    /**
     * Draws an entry; bit 0x20 of {@code flags} enables the check against the view bounds.
     */
    public static void drawEntry(WayPointOverlay wptOverlay, Canvas canvas, MapView asView, WayPointEntry entry, BBox84 viewBounds, boolean labelsOn, int flags) {
        // The last argument is fixed to false. drawOverlay passes 96 (0x60) for regular entries,
        // which has 0x20 set, so they are culled against the view box. It passes 64 (0x40) for the
        // focused entry, which lacks 0x20, so that entry is drawn even when it lies outside the
        // box.
        wptOverlay.drawItem(canvas, asView, entry, viewBounds, labelsOn, (flags & 0x20) != 0, false);
    }

    public final Context appContext;
    public final MapIconProvider iconCache;
    public final DistanceValue unitFormat;

    /**
     * This field is final and only ever set to true, so drawItem runs the label overlap check on
     * every labelled entry.
     */
    public final boolean labelsEnabled;
    public final float margin;
    /**
     * points and entries stay in step: each point added through addPoints or setPoints gets one
     * entry that wraps it with its category icon.
     */
    public final ArrayList<WayPoint> points;
    public final CopyOnWriteArrayList<WayPointEntry> entries;
    /**
     * Scratch point reused by every drawItem call. Its value is copied into the entry's own screen
     * point because the next entry overwrites it.
     */
    public final ScreenPoint tmpPoint;
    public final BBox84 viewBox;
    /**
     * Holds the entries drawn in the current pass. Labels are tested for overlap only against
     * these, so an entry earlier in draw order wins a contested label spot.
     */
    public final HashSet<WayPointEntry> drawnEntries;
    public MapView mapView;
    /**
     * Points with these ids are neither drawn nor shown as focused, and saveState stores the ids
     * under the "hidden" key.
     */
    public CopyOnWriteArrayList<Long> hiddenIds;
    /**
     * In drawOverlay, ordinal 0 draws the text bubble over the focused point and ordinal 1 redraws
     * its icon. Any other ordinal throws NoWhenBranchMatchedException.
     */
    public PopupStyle displayMode;
    public final Paint outlinePaint;
    public final Lazy bubbleHolder$delegate;
    public final float strokeWidth;
    public final LabelPainter labelPainter;
    public WayPoint focusedPoint;
    public WayPointEntry focusedEntry;
    /**
     * Set when ACTION_DOWN hits a marker. While it is set, moves are consumed, and the next up is
     * consumed and clears it.
     */
    public boolean touchActive;
    public boolean loaded;
    /**
     * Labels are drawn only when this gate is on and the zoom level is at least minLabelZoom (10).
     * Turning the gate off suppresses labels at every zoom rather than showing them everywhere.
     */
    public boolean useLabelZoomGate;
    public final int minLabelZoom;
    public final RectF hitRect;
    /**
     * While this is true, onTouchEvent returns false for every event.
     */
    public boolean locked;
    public WayPointFields displayOptions;
    public final Lazy distanceHolder$delegate;
    public final Lazy coordHolder$delegate;
    /**
     * This anchor is reused for every bubble draw; drawOverlay rewrites its side and position from
     * the focused entry's screen point.
     */
    public final BubbleAnchor bubbleAnchor;
    public float iconScale;

    /**
     * Hit rectangles narrower than this 42 dp width are widened evenly on both sides to reach it.
     */
    public final float hitMinWidth;

    /**
     * labelSize feeds both the bubble label and the text size of the map labels.
     */
    public WayPointOverlay(Context act, float labelSize) {
        this.appContext = act.getApplicationContext();
        this.iconCache = new MapIconProvider(act);
        this.unitFormat = new DistanceValue(null, null);
        this.margin = act.getResources().getDimension(R.dimen.dp16);
        this.points = new ArrayList<>();
        this.entries = new CopyOnWriteArrayList<>();
        this.labelsEnabled = true;
        this.tmpPoint = new ScreenPoint();
        this.viewBox = new BBox84();
        this.drawnEntries = new HashSet<>();
        this.hiddenIds = new CopyOnWriteArrayList<>();
        this.displayMode = PopupStyle.Bubble;
        Paint paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(act, R.color.marker_overlay_outline));
        paint.setStrokeWidth(act.getResources().getDimension(R.dimen.dp1));
        this.outlinePaint = paint;
        // The bubble is built lazily, on its first use by setFocusedPoint, setDisplayOptions or a
        // bubble draw.
        this.bubbleHolder$delegate = LazyKt.lazy(new BubbleLabelFactory(this, labelSize, act));
        this.strokeWidth = act.getResources().getDimension(R.dimen.dip1);
        LabelPainter labelPainter = new LabelPainter(act);
        labelPainter.setTextColor(Color.parseColor("#ff333333"));
        labelPainter.outlinePaint.setColor(Color.parseColor("#cceeeeee"));
        // The label text size is labelSize minus one dip of stroke. For example, 36 px minus 3 px
        // gives 33 px.
        labelPainter.setTextSize(labelSize - this.strokeWidth);
        labelPainter.maxWidth = 42;
        this.labelPainter = labelPainter;
        // The distance calculator is created on the first distance line that buildDescription
        // writes.
        this.distanceHolder$delegate = LazyKt.lazy(new IndexedFactory(1));
        this.useLabelZoomGate = true;
        this.minLabelZoom = 10;
        this.hitRect = new RectF();
        this.displayOptions = new WayPointFields();
        this.coordHolder$delegate = LazyKt.lazy(new IndexedCallback(this, 19));
        BubbleAnchor bubbleAnchor = new BubbleAnchor();
        // The side starts as BOTTOM, and drawOverlay resets it every time it draws the bubble.
        bubbleAnchor.side = AnchorPosition.BOTTOM;
        this.bubbleAnchor = bubbleAnchor;
        this.iconScale = 1.0f;
        Resources resources = act.getResources();
        resources.getDimensionPixelSize(R.dimen.dp3);
        this.hitMinWidth = resources.getDimension(R.dimen.dp42);
        this.index = 300;
    }

    /**
     * Builds the bubble text one line at a time. The name comes first, or an ellipsis when it is
     * blank, then the description, then altitude, distance, bearing and coordinates as
     * displayOptions allow. For example, name "Hut" with only showDistance on and a known device
     * location gives two lines: "Hut", then the distance line.
     */
    public final String buildDescription(WayPoint point) {
        String paramName = point.name;
        Location location = point.getLocation();
        StringBuilder sb = new StringBuilder(StringsKt.isBlank(paramName) ? "…" : paramName);
        String paramDescription = point.description;
        if (paramDescription != null && !StringsKt.isBlank(paramDescription)) {
            sb.append("\n");
            sb.append(paramDescription);
        }
        // The altitude line needs both the option and a location that reports an altitude.
        if (this.displayOptions.showAltitude && location.hasAltitude()) {
            sb.append("\n");
            sb.append(this.appContext.getString(R.string.altitude));
            sb.append(": ");
            sb.append(DistanceFormatter.formatElevation(point.altitude(), this.unitFormat).format(this.appContext, FormatStyle2.NORMAL));
        }
        if (this.displayOptions.showDistance || this.displayOptions.showBearing) {
            // Distance and bearing are measured from the last known device location. If none is
            // available, both lines are left out without any notice.
            Location lastKnownLocation = LocationProvider2.getLastKnownLocation(this.appContext);
            if (lastKnownLocation != null) {
                if (this.displayOptions.showDistance) {
                    sb.append("\n");
                    sb.append(this.appContext.getString(R.string.distance));
                    sb.append(": ");
                    double distance = ((GeoCalculator) this.distanceHolder$delegate.getValue()).distance(location, lastKnownLocation);
                    sb.append(DistanceFormatter.formatDistance(distance, false, this.unitFormat).format(this.appContext, FormatStyle2.NORMAL));
                }
                if (this.displayOptions.showBearing) {
                    sb.append("\n");
                    sb.append(this.appContext.getString(R.string.bearing));
                    sb.append(": ");
                    // The bearing is taken from the device location toward the point.
                    double bearing = GeoCalculator.bearing(lastKnownLocation, location);
                    sb.append(DistanceFormatter.formatBearing((float) bearing, this.unitFormat).format(this.appContext, FormatStyle2.NORMAL));
                }
            }
        }
        if (this.displayOptions.showCoords) {
            sb.append("\n");
            sb.append(CoordConverter.format((CoordConverter) this.coordHolder$delegate.getValue(), location));
        }
        return sb.toString();
    }

    /**
     * Draws one entry's icon and, if asked, its label, and records where they went. With bounds
     * set, an entry outside viewBounds is marked invisible and returns early, so touches cannot
     * hit it. Otherwise the projected position is stored in the entry for hitTest. A label is
     * skipped when its rectangle intersects any label already drawn in this pass. Every entry that
     * gets past the bounds check joins drawnEntries, whether or not its label was shown.
     */
    public final void drawItem(Canvas canvas, MapView mapView, WayPointEntry entry, BBox84 viewBounds, boolean withLabels, boolean bounds, boolean onlyVisible) {
        WayPoint point = entry.point;
        Lazy labelBounds = entry.labelBounds;
        AGeoPoint point2 = point.getPoint();
        boolean overlaps = false;
        // Culling happens only with bounds set; without it, off-screen entries are still projected
        // and marked visible.
        if (bounds && !viewBounds.contains(point2)) {
            entry.visible = false;
            return;
        }
        ScreenPoint screenPoint = this.tmpPoint;
        mapView.toTileCoords(point2, screenPoint);
        ((ScreenPoint) entry.screenHolder.getValue()).set(screenPoint);
        int category = entry.point.category;
        float x = screenPoint.x;
        float y = screenPoint.y;
        float scale = this.iconScale;
        MapIconEntry icon = this.iconCache.getIcon(category);
        // A category without an icon draws no marker, but its position is still recorded and its
        // label can still be drawn.
        if (icon != null) {
            icon.draw(canvas, x, y, scale, onlyVisible);
        }
        HashSet<WayPointEntry> hashSet = this.drawnEntries;
        if (withLabels) {
            String label = entry.label;
            if (label != null) {
                float labelX = screenPoint.x;
                float labelPxOffset = screenPoint.y + entry.labelPxOffset;
                LabelPainter labelPainter = this.labelPainter;
                // The label baseline sits labelPxOffset plus 1.1 text heights below the point. For
                // example, a point at y 100 with offset 20 and text size 33 gives 100 + 20 + 36.3
                // = 156.3, truncated to 156 for the bounds.
                float labelY = labelPainter.textPaint.getTextSize() * 1.1f + labelPxOffset;
                boolean drawLabel;
                if (this.labelsEnabled) {
                    Rect value2 = (Rect) labelBounds.getValue();
                    labelPainter.textPaint.getTextBounds(label, 0, label.length(), value2);
                    Rect value3 = (Rect) labelBounds.getValue();
                    value3.offsetTo((int) labelX, (int) labelY);
                    // These calls center the text box horizontally on the point and make it end at
                    // the baseline. A 60×20 box at (200, 156) spans 170 to 230 across and 136 to
                    // 156 down.
                    value3.offset(-value3.width() / 2, -value3.height());
                    if (!hashSet.isEmpty()) {
                        Iterator<WayPointEntry> it = hashSet.iterator();
                        while (it.hasNext()) {
                            WayPointEntry wayPointEntry = it.next();
                            // Only entries whose label was actually drawn in this pass count;
                            // drawOverlay resets their flags at the start of each pass.
                            if (wayPointEntry.labelDrawn) {
                                Rect value4 = (Rect) labelBounds.getValue();
                                if (((Rect) wayPointEntry.labelBounds.getValue()).intersects(value4.left, value4.top, value4.right, value4.bottom)) {
                                    overlaps = true;
                                    break;
                                }
                            }
                        }
                    }
                    drawLabel = !overlaps;
                } else {
                    drawLabel = true;
                }
                if (drawLabel) {
                    // save and restoreToCount keep the translation from carrying over to later
                    // icons, even if the painter throws.
                    int save = canvas.save();
                    try {
                        canvas.translate(labelX, labelY);
                        labelPainter.draw(canvas, label, 0.0f, 0.0f);
                    } finally {
                        canvas.restoreToCount(save);
                    }
                    entry.labelDrawn = true;
                }
            }
        }
        // Entries whose label was suppressed are added too, but they never block other labels
        // because their labelDrawn stays false.
        hashSet.add(entry);
        entry.visible = true;
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 tileHelper, Matrix currentMatrix) {
        // The map view is stored on every pass, even when there are no points to draw.
        this.mapView = mapView;
        if (this.points.isEmpty()) {
            return;
        }
        BBox84 bBox84 = this.viewBox;
        mapView.fillBBox(bBox84);
        bBox84.normalize();
        this.drawnEntries.clear();
        WayPoint wayPoint = this.focusedPoint;
        Iterator<WayPointEntry> it = this.entries.iterator();
        while (it.hasNext()) {
            WayPointEntry wayPointEntry = it.next();
            // Both flags are reset first, so a hidden or culled entry keeps visible false and
            // cannot be hit by a touch.
            wayPointEntry.labelDrawn = false;
            wayPointEntry.visible = false;
            long id = wayPointEntry.point.id;
            if (!this.hiddenIds.contains(Long.valueOf(id))) {
                boolean withLabels = true;
                if (!this.useLabelZoomGate || mapView.getZoomLevel() < this.minLabelZoom) {
                    withLabels = false;
                }
                // The focused point is skipped here and drawn after the loop, which puts it on top
                // of the other markers.
                if (wayPoint == null || id != wayPoint.id) {
                    drawEntry(this, canvas, mapView, wayPointEntry, this.viewBox, withLabels, 96);
                }
            }
        }
        // A focused point whose id is hidden gets no popup either.
        if (wayPoint == null || this.hiddenIds.contains(Long.valueOf(wayPoint.id))) {
            return;
        }
        WayPointEntry wayPointEntry2 = this.focusedEntry;
        if (wayPointEntry2 == null) {
            return;
        }
        int mode = this.displayMode.ordinal();
        if (mode == 0) {
            // Bubble mode first redraws the focused icon with no label and no culling, so its
            // screen point is fresh even when it lies outside the view.
            drawEntry(this, canvas, mapView, wayPointEntry2, this.viewBox, false, 64);
            ScreenPoint value2 = (ScreenPoint) wayPointEntry2.screenHolder.getValue();
            MapIconEntry mapIconEntry = this.iconCache.getIcon(wayPoint.category);
            int height = mapIconEntry.height;
            float anchorY = mapIconEntry.anchorY;
            // For an 800 px tall view the limit is 600, so a point at y 650 gets a TOP anchor.
            double limit = ((View) mapView).getHeight() * 0.75;
            // place the bubble above the icon when the point is in the lower quarter of the view
            AnchorPosition anchorPosition = value2.y > limit ? AnchorPosition.TOP : AnchorPosition.BOTTOM;
            BubbleAnchor bubbleAnchor = this.bubbleAnchor;
            bubbleAnchor.side = anchorPosition;
            int side = anchorPosition.ordinal();
            // Side ordinal 0 lifts the anchor above the point by anchorY times the icon height.
            // Ordinal 2 moves it down by offsetY plus the part of the icon below the anchor. Any
            // other side leaves it on the point. For example, height 48 with anchorY 1.0 on
            // ordinal 0 gives an offset of -48.
            float offsetY2 = side != 0 ? (side != 2 ? 0.0f : mapIconEntry.offsetY + (1.0f - anchorY) * height) : -anchorY * height;
            bubbleAnchor.x = value2.x;
            bubbleAnchor.y = value2.y + offsetY2;
            Label label = (LabelOverlay) this.bubbleHolder$delegate.getValue();
            label.anchorSide = bubbleAnchor.side;
            ((LabelOverlay) this.bubbleHolder$delegate.getValue()).drawAt(canvas, bubbleAnchor.x, bubbleAnchor.y);
        } else {
            if (mode != 1) {
                throw new NoWhenBranchMatchedException();
            }
            // Focused mode redraws the icon with onlyVisible set, with no label and no view box
            // check.
            drawItem(canvas, mapView, wayPointEntry2, this.viewBox, false, false, true);
        }
    }

    @Override
    public final void restoreState(BaseMapActivity act, Bundle savedInstanceState, String keyPrefix) {
        // loaded is cleared before the task starts. The task receives this overlay, the saved
        // Bundle and the key prefix.
        this.loaded = false;
        // The new job goes into the static launchJob, replacing any job an earlier call stored
        // there.
        launchJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) new LocalMapImportTask(this.appContext, this, this, savedInstanceState, keyPrefix, 5));
    }

    @Override
    public final synchronized void saveState(Bundle outState, String stateKeyPrefix) {
        // With no points, nothing at all is written, so the focused point and hidden ids are not
        // saved either.
        if (this.points.isEmpty()) {
            return;
        }
        ArrayList<WayPoint> points = this.points;
        long[] ids;
        if (points != null && !points.isEmpty()) {
            int size = points.size();
            ids = new long[size];
            for (int i = 0; i < size; i++) {
                ids[i] = points.get(i).id;
            }
        } else {
            ids = null;
        }
        // Point ids go under the bare prefix, while the focused point and hidden ids go under keys
        // built by MapOverlay.prefixKey.
        outState.putLongArray(stateKeyPrefix, ids);
        WayPoint wayPoint = this.focusedPoint;
        if (wayPoint != null) {
            outState.putParcelable(MapOverlay.prefixKey(stateKeyPrefix, "focused"), wayPoint);
        }
        if (!this.hiddenIds.isEmpty()) {
            outState.putLongArray(MapOverlay.prefixKey(stateKeyPrefix, "hidden"), CollectionsKt.toLongArray(this.hiddenIds));
        }
    }

    public final synchronized void addPoint(WayPoint aPoint) {
        addPoints(CollectionsKt.listOf(aPoint));
    }

    /**
     * Skips each incoming point whose latitude, longitude and fix time all exactly equal those of
     * a point already stored, and appends the rest with a new entry each. Accepted points join the
     * list before the next one is checked, so duplicates within pnts are dropped too. For example,
     * a second point at 52.5, 13.4 with the same time is dropped, while one at the same spot with
     * a later time is kept.
     */
    public final synchronized void addPoints(List<WayPoint> pnts) {
        outer:
        for (WayPoint wp : pnts) {
            Iterator<WayPoint> it2 = this.points.iterator();
            while (it2.hasNext()) {
                WayPoint _wp = it2.next();
                // A null point, or a point without a location, is never treated as a duplicate.
                if (wp == null) {
                    continue;
                }
                Location location = wp.getLocation();
                Location otherLocation = _wp.getLocation();
                if (location == null) {
                    continue;
                }
                boolean samePosition = otherLocation.getLatitude() == location.getLatitude()
                        && otherLocation.getLongitude() == location.getLongitude();
                // skip points that are already present with the same position and time
                if (samePosition && otherLocation.getTime() == location.getTime()) {
                    continue outer;
                }
            }
            this.points.add(wp);
            CopyOnWriteArrayList<WayPointEntry> copyOnWriteArrayList = this.entries;
            // A category with no icon throws NullPointerException here, after the point has
            // already been added to points.
            copyOnWriteArrayList.add(new WayPointEntry(wp, Objects.requireNonNull(this.iconCache.getIcon(wp.category))));
        }
    }

    /**
     * Matches by id, not by identity, and returns the first entry with that id or null. This lets
     * updatePoint and the focus code find the entry for a different object with the same id.
     */
    public final WayPointEntry findEntry(WayPoint point) {
        Object match;
        Iterator<WayPointEntry> it = this.entries.iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (((WayPointEntry) match).point.id == point.id) {
                break;
            }
        }
        return (WayPointEntry) match;
    }

    /**
     * Places the icon's rectangle so its anchor sits on the stored screen point, pads only its
     * width up to hitMinWidth, and tests the touch against it. For example, a 24×48 icon with
     * anchor 0.5, 1.0 at (100, 200) spans 88 to 112 across and 152 to 200 down. With a 63 px
     * minimum it grows by 19.5 px per side, to 68.5 through 131.5.
     */
    public final boolean hitTest(MapIconEntry icon, ScreenPoint screenPoint, float x, float y) {
        float left = screenPoint.x;
        float top = screenPoint.y;
        int width = icon.width;
        float height = icon.height;
        this.hitRect.set(left, top, width + left, top + height);
        this.hitRect.offset(-(width * icon.anchorX), -(height * icon.anchorY));
        if (this.hitRect.width() < this.hitMinWidth) {
            this.hitRect.inset(-((this.hitMinWidth - this.hitRect.width()) / 2.0f), 0.0f);
        }
        return this.hitRect.contains(x, y);
    }

    /**
     * Moves and the up
     * are consumed only after a down hit a marker.
     */
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.locked) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Entries are tested in list order and the first hit wins. When markers overlap,
                // that is the earliest added one, not the one drawn on top.
                if (!this.points.isEmpty()) {
                    this.touchActive = false;
                    Iterator<WayPointEntry> it = this.entries.iterator();
                    while (it.hasNext()) {
                        WayPointEntry wayPointEntry = it.next();
                        // Only entries that the last draw marked visible can be hit, and their
                        // screen point comes from that draw as well.
                        if (wayPointEntry.visible && hitTest(wayPointEntry.icon, (ScreenPoint) wayPointEntry.screenHolder.getValue(), event.getX(), event.getY())) {
                            this.touchActive = true;
                            // A hit focuses the point, which in bubble style also rebuilds the
                            // bubble text.
                            setFocusedPoint(wayPointEntry.point);
                            return true;
                        }
                    }
                    // A down that misses leaves touchActive false, so the following moves and up
                    // are not consumed.
                    return false;
                }
                return false;
            case MotionEvent.ACTION_UP:
                if (!this.touchActive) {
                    return false;
                }
                this.touchActive = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                return this.touchActive;
            default:
                return false;
        }
    }

    /**
     * Removes the points and entries whose id is in oids; points with id -1 are never removed
     * here. The two lists are scanned separately, each by its own point ids. The focused point is
     * left as it is.
     */
    public final void removePoints(List<Long> oids) {
        if (this.points.isEmpty() || oids.isEmpty()) {
            return;
        }
        ArrayList<WayPoint> removedPoints = new ArrayList<>();
        Iterator<WayPoint> it = this.points.iterator();
        while (it.hasNext()) {
            WayPoint wayPoint = it.next();
            if (wayPoint.id != -1 && oids.contains(Long.valueOf(wayPoint.id))) {
                removedPoints.add(wayPoint);
            }
        }
        if (!removedPoints.isEmpty()) {
            this.points.removeAll(removedPoints);
        }
        ArrayList<WayPointEntry> removedEntries = new ArrayList<>();
        Iterator<WayPointEntry> it2 = this.entries.iterator();
        while (it2.hasNext()) {
            WayPointEntry wayPointEntry = it2.next();
            if (wayPointEntry.point.id != -1 && oids.contains(Long.valueOf(wayPointEntry.point.id))) {
                removedEntries.add(wayPointEntry);
            }
        }
        if (removedEntries.isEmpty()) {
            return;
        }
        // Matches are collected first and removed in a single removeAll, so the copy-on-write list
        // is rewritten once rather than once per match.
        this.entries.removeAll((Collection) CollectionsKt.toList(removedEntries));
    }

    public final void setDisplayOptions(WayPointFields options) {
        // Equal options are ignored. Otherwise the bubble text of a focused point is rebuilt at
        // once, whatever displayMode is, and its entry is looked up again.
        if (!Intrinsics.areEqual(this.displayOptions, options)) {
            this.displayOptions = options;
            WayPoint wayPoint = this.focusedPoint;
            if (wayPoint != null) {
                LabelOverlay labelOverlay = (LabelOverlay) this.bubbleHolder$delegate.getValue();
                String text = buildDescription(wayPoint);
                labelOverlay.setText(text);
                labelOverlay.currentText = text;
                this.focusedEntry = findEntry(wayPoint);
            }
        }
    }

    public final void focus() {
        // After this call, setFocusedPoint stops rebuilding the bubble text, because it only does
        // that in the Bubble style.
        this.displayMode = PopupStyle.Focused;
    }

    /**
     * Passing null clears both the focused point and its entry. Since the entry is found by id, it
     * is null for a point that is not in the overlay, and drawOverlay then draws no popup for it.
     */
    public final void setFocusedPoint(WayPoint aPoint) {
        if (aPoint != null) {
            if (this.displayMode == PopupStyle.Bubble) {
                LabelOverlay labelOverlay = (LabelOverlay) this.bubbleHolder$delegate.getValue();
                String text = buildDescription(aPoint);
                labelOverlay.setText(text);
                labelOverlay.currentText = text;
            }
            this.focusedEntry = findEntry(aPoint);
        } else {
            this.focusedEntry = null;
        }
        this.focusedPoint = aPoint;
    }

    public final void setIconScale(float scale) {
        // The scale takes effect on each icon draw in the next pass; nothing is redrawn here.
        this.iconScale = scale;
    }

    public final void setLabelZoomGate(boolean useGate) {
        this.useLabelZoomGate = useGate;
    }

    /**
     * Replaces the whole list and rebuilds every entry, without the duplicate check that addPoints
     * applies. focusedPoint and hiddenIds are left untouched.
     */
    public final synchronized void setPoints(List<WayPoint> pois) {
        this.points.clear();
        this.points.addAll(pois);
        CopyOnWriteArrayList<WayPointEntry> copyOnWriteArrayList = this.entries;
        copyOnWriteArrayList.clear();
        for (WayPoint wayPoint : pois) {
            copyOnWriteArrayList.add(new WayPointEntry(wayPoint, Objects.requireNonNull(this.iconCache.getIcon(wayPoint.category))));
        }
    }

    /**
     * Replaces the stored point that has aPoint's id, then swaps the point and icon in its entry;
     * an unknown id leaves both lists unchanged. When the list is non-empty and the focused point
     * has that id, focus is cleared rather than moved to the new object.
     */
    public final void updatePoint(WayPoint aPoint) {
        WayPoint wayPoint;
        Object match;
        if (!this.points.isEmpty()) {
            synchronized (this) {
                Iterator<WayPoint> it = this.points.iterator();
                while (true) {
                    wayPoint = null;
                    if (it.hasNext()) {
                        match = it.next();
                        if (((WayPoint) match).id == aPoint.id) {
                            break;
                        }
                    } else {
                        match = null;
                        break;
                    }
                }
                WayPoint wayPoint2 = (WayPoint) match;
                int indexOf = wayPoint2 != null ? this.points.indexOf(wayPoint2) : -1;
                if (indexOf != -1) {
                    this.points.set(indexOf, aPoint);
                    WayPointEntry findEntry = findEntry(aPoint);
                    if (findEntry != null) {
                        MapIconEntry icon = this.iconCache.getIcon(aPoint.category);
                        // If the new category has no icon, the entry keeps its old point and icon
                        // while points already holds the new one.
                        if (icon != null) {
                            findEntry.point = aPoint;
                            findEntry.icon = icon;
                            findEntry.refresh();
                        }
                    }
                }
            }
            WayPoint wayPoint3 = this.focusedPoint;
            if (wayPoint3 != null && wayPoint3.id == aPoint.id) {
                wayPoint = this.focusedPoint;
            }
            if (wayPoint != null) {
                setFocusedPoint(null);
            }
        }
    }
}
