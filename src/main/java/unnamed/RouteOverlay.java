/*
 * Draws a route as an overlay on a map: segments between consecutive route points, an optional
 * simplified overview polyline, and a marker with a numbered label for each point. drawOverlay
 * stores the map view, which onLoaded later uses to refresh once setOverviewPoints has started
 * loading the bucket tree. The drag state (draggedIndex plus dragOffsetX and dragOffsetY) shifts
 * the dragged point's segment end and marker. hitTest picks the nearest visible point within
 * touchSlop of a screen position. Scratch points, vectors and the bounding box are fields reused
 * on every call instead of being allocated per draw.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class RouteOverlay extends BitmapOverlay implements PointBucketTreeListener {
    /**
     * These two are written only by a successful hitTest and hold the truncated pixel position of
     * that touch.
     */
    public int touchX;
    public int touchY;
    /**
     * Pixel offsets added to the projected position of the point at draggedIndex, in both the
     * segment and the marker drawing.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    public RouteOverlayListener listener;
    public RouteEditCallback routeEditCallback;
    public MapView mapView;
    /**
     * Set by setOverviewPoints when a list is given, and cleared when it is called with null.
     */
    public boolean showOverview;
    public List overviewPoints;
    public double routeLength;
    public AGeoPoint highlightedPoint;
    public final boolean active;
    public final Paint linePaint;
    public final Paint lineShadowPaint;
    public final MarkerDrawer markerDrawer;
    public final Paint labelBorderPaint;
    public final Paint highlightLabelBorderPaint;
    public final TextPaint textPaint;
    public final PolylineRenderer polylineRenderer;
    public final int labelBackgroundColor;
    public final ArrayList routePoints;
    public final ScreenPoint screenPoint;
    public final AGeoPoint touchGeoPoint;
    /**
     * Index into routePoints of the point being dragged, where -1 means none. drawOverlay compares
     * it against segment end positions and label positions.
     */
    public int draggedIndex;
    public final MapViewport2 labelPlacement;
    public final ScreenPoint segmentEnd;
    public final BBox84 viewBox;
    /**
     * Turned off by onLoaded while the overview is shown, and turned back on by
     * setOverviewPoints(null).
     */
    public boolean drawRouteSegments;
    public final GeoConstants geoConstants;
    public final PointBucketTree pointBucketTree;
    public final GeoCalculator geoCalculator;
    public final ScreenPoint segmentStart;
    public final Vector2 previousVector;
    public final Vector2 nextVector;
    public final ScreenPoint nextScreenPoint;
    public final ScreenPoint labelOffset;
    public final DistanceComparator distanceComparator;
    public final float maxTextWidth;
    public final float labelDistance;
    public final int touchSlop;
    public final UndoManager navigationHelper;
    /**
     * TextLabel cache keyed by point position (boxed Integer). An entry is created the first time
     * a position is drawn and reused on later draws. Nothing here removes entries.
     */
    public final HashMap labels;

    public RouteOverlay(Context ctx, int color, float lineWidthDP) {
        super(ctx);
        this.active = true;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        paint.setStrokeWidth(lineWidthDP);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.linePaint = paint;
        // The shadow paint copies the line paint but is 2 units wider and translucent black.
        // Because it is drawn first, it shows as an outline around the route line.
        Paint paint2 = new Paint(this.linePaint);
        paint2.setColor(Color.parseColor("#88000000"));
        paint2.setStrokeWidth(lineWidthDP + 2.0f);
        this.lineShadowPaint = paint2;
        this.markerDrawer = new MarkerDrawer(ctx, 1);
        Paint paint3 = new Paint();
        paint3.setAntiAlias(true);
        paint3.setStyle(style);
        paint3.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dp1));
        paint3.setColor(ContextCompat.getColor(ctx, R.color.white_transparent));
        this.labelBorderPaint = paint3;
        Paint paint4 = new Paint(this.labelBorderPaint);
        paint4.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dp2));
        paint4.setColor(Color.WHITE);
        this.highlightLabelBorderPaint = paint4;
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(ctx.getResources().getDimension(R.dimen.dp16));
        textPaint.setAntiAlias(true);
        this.textPaint = textPaint;
        this.polylineRenderer = new PolylineRenderer();
        this.labelBackgroundColor = Color.parseColor("#88505BDA");
        this.routePoints = new ArrayList();
        this.screenPoint = new ScreenPoint();
        this.touchGeoPoint = new AGeoPoint();
        this.draggedIndex = -1;
        this.labelPlacement = new MapViewport2();
        this.segmentEnd = new ScreenPoint();
        this.viewBox = new BBox84();
        this.drawRouteSegments = true;
        this.geoConstants = new GeoConstants();
        this.pointBucketTree = new PointBucketTree();
        this.geoCalculator = new GeoCalculator();
        this.segmentStart = new ScreenPoint();
        this.previousVector = new Vector2();
        this.nextVector = new Vector2();
        this.nextScreenPoint = new ScreenPoint();
        this.labelOffset = new ScreenPoint();
        this.distanceComparator = new DistanceComparator();
        // The application context is kept rather than the passed one, and label creation and
        // resource lookups in drawOverlay use it.
        this.context = ctx.getApplicationContext();
        Resources resources = ctx.getResources();
        ContextCompat.getColor(ctx, R.color.mc_red0);
        ContextCompat.getColor(ctx, R.color.mc_red2);
        this.maxTextWidth = resources.getDimension(R.dimen.overlay_route_max_textwidth);
        resources.getDimension(R.dimen.dp2);
        this.labelDistance = resources.getDimension(R.dimen.dp16);
        this.touchSlop = resources.getDimensionPixelSize(R.dimen.dip24);
        this.navigationHelper = new UndoManager(ctx.getString(R.string.undo), ctx.getString(R.string.redo));
        this.index = 901;
        this.labels = new HashMap();
    }

    /**
     * Once the bucket tree has loaded, per-segment drawing stops while the overview is shown. The
     * map is refreshed only if a
     * draw has already stored mapView.
     */
    @Override
    public final void onLoaded(PointBucketTree dataBucketTree) {
        this.drawRouteSegments = !this.showOverview;
        MapView it = this.mapView;
        if (it != null) {
            it.refresh();
        }
    }

    @Override
    public final void drawOverlay(Canvas c, MapView mapView, MapViewport2 renderPass, Matrix transformMatrix) {
        // The map view is stored before the empty check, so onLoaded can refresh even when there
        // are no route points yet.
        this.mapView = mapView;
        ArrayList routePoints = this.routePoints;
        if (routePoints.isEmpty()) {
            return;
        }
        // The visible bounds computed here serve both for culling segments and as the clip box for
        // the overview polyline.
        BBox84 tmp = this.viewBox;
        mapView.fillBBox(tmp);
        // The loop starts with pt as point 0 and the iterator also yields point 0. For points A, B
        // and C the pairs are (A,A) at pos 0, (A,B) at pos 1 and (B,C) at pos 2, so pos always
        // indexes the segment end pt2.
        if (this.drawRouteSegments && routePoints.size() >= 2) {
            AGeoPoint pt = (AGeoPoint) routePoints.get(0);
            ScreenPoint pStart = this.segmentStart;
            projectPoint(mapView, pt, transformMatrix, pStart);
            // Only the start of the first segment needs this here. Later starts reuse the previous
            // end, which already carries any drag offset.
            if (this.draggedIndex == 0) {
                pStart.x += (float) this.dragOffsetX;
                pStart.y += (float) this.dragOffsetY;
            }
            Iterator it = routePoints.iterator();
            int pos = 0;
            boolean pointsInside = true;
            while (it.hasNext()) {
                AGeoPoint pt2 = (AGeoPoint) it.next();
                if (GeoConstants.segmentVisible(pt, pt2, tmp)) {
                    // After the first culled segment, pStart no longer matches pt, so every later
                    // visible segment reprojects its start instead of reusing the last end.
                    if (!pointsInside) {
                        projectPoint(mapView, pt, transformMatrix, pStart);
                    }
                    ScreenPoint pEnd = this.segmentEnd;
                    projectPoint(mapView, pt2, transformMatrix, pEnd);
                    if (pos == this.draggedIndex) {
                        pEnd.x += (float) this.dragOffsetX;
                        pEnd.y += (float) this.dragOffsetY;
                    }
                    c.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, this.lineShadowPaint);
                    c.drawLine(pStart.x, pStart.y, pEnd.x, pEnd.y, this.linePaint);
                    // The end becomes the next start, so along a visible run each point is
                    // projected only once.
                    pStart.x = pEnd.x;
                    pStart.y = pEnd.y;
                } else {
                    pointsInside = false;
                }
                pos++;
                pt = pt2;
            }
        }
        // The overview is drawn only after the bucket tree has finished. listForZoom then chooses
        // the points for the current base scale and zoom level.
        if (this.showOverview) {
            PointBucketTree bucketTree = this.pointBucketTree;
            if (bucketTree.completed) {
                int zv = mapView.getZoomLevelAdjustedToESPGS3857();
                ArrayList overview = bucketTree.listForZoom(mapView.getBaseScale(), zv);
                this.polylineRenderer.drawPolyline(c, mapView, this.viewBox, overview, this.linePaint, this.lineShadowPaint);
            }
        }
        int numberOfPoints = routePoints.size();
        if (numberOfPoints < 1) {
            return;
        }
        ScreenPoint previousPoint = null;
        int nextPos;
        // previousPoint holds the pixel position of the prior point and feeds label placement.
        // Position 0 has none, so its only neighbour is the next point.
        for (int pos = 0; pos < numberOfPoints; pos = nextPos) {
            AGeoPoint pt = (AGeoPoint) routePoints.get(pos);
            ScreenPoint pCurrent = this.screenPoint;
            projectPoint(mapView, pt, transformMatrix, pCurrent);
            TextLabel label = (TextLabel) this.labels.get(pos);
            ShapeType shape = ShapeType.Circle;
            TextPaint textPaint = this.textPaint;
            // A label is created only the first time a position is seen and is cached in labels,
            // so later draws just update its text and shape.
            if (label == null) {
                label = new TextLabel(this.context, null, textPaint.getTextSize(), ContextCompat.getColor(this.context, android.R.color.white), this.labelBackgroundColor);
                label.setShape(shape);
                label.padding = this.context.getResources().getDimension(R.dimen.dp5);
                String text = label.getText();
                if (text != null) {
                    label.setText(text);
                }
                this.labels.put(pos, label);
            }
            RectF labelBox = label.bounds;
            nextPos = pos + 1;
            // Labels are numbered from 1, so position 2 shows "3". An extra "label" value gives
            // text such as "3: Name", cut with an ellipsis at the end to maxTextWidth.
            StringBuilder name0 = new StringBuilder(String.valueOf(nextPos));
            String name = pt.getExtra("label");
            String labelText;
            if (name != null) {
                labelText = TextUtils.ellipsize(name0.append(": ".concat(name)).toString(), textPaint, this.maxTextWidth, TextUtils.TruncateAt.END).toString();
            } else {
                labelText = name0.toString();
            }
            // Text of one or two characters keeps the circle, while "100" or "3: A" switches to a
            // rounded rectangle.
            if (labelText.length() >= 3) {
                shape = ShapeType.RoundedRect;
            }
            label.setShape(shape);
            label.updateText(labelText);
            // The dragged point gets only its marker, at the offset position, and no label.
            if (pos == this.draggedIndex) {
                this.markerDrawer.draw(c, pCurrent.x + this.dragOffsetX, pCurrent.y + this.dragOffsetY, true);
            } else {
                AGeoPoint agp = this.highlightedPoint;
                // Highlighting uses equals, so every route point equal to highlightedPoint is
                // shown bold with the thicker white border.
                boolean highlighted = agp != null && agp.equals(pt);
                Paint labelPaint = label.textPaint;
                if (highlighted) {
                    labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
                    Paint borderPaint = this.highlightLabelBorderPaint;
                    if (borderPaint != null) {
                        borderPaint.setStyle(Paint.Style.STROKE);
                    }
                    label.borderPaint = borderPaint;
                } else {
                    labelPaint.setTypeface(Typeface.DEFAULT);
                    Paint borderPaint = this.labelBorderPaint;
                    if (borderPaint != null) {
                        borderPaint.setStyle(Paint.Style.STROKE);
                    }
                    label.borderPaint = borderPaint;
                }
                this.markerDrawer.draw(c, pCurrent.x, pCurrent.y, highlighted);
                Vector2 toNext = this.nextVector;
                boolean hasNext;
                // The last point has no next neighbour. For the others, the next point's pixel
                // position goes into nextVector through toTileCoords.
                if (numberOfPoints > 1 && pos < numberOfPoints - 1) {
                    AGeoPoint nextPt = (AGeoPoint) routePoints.get(nextPos);
                    ScreenPoint pNext = this.nextScreenPoint;
                    mapView.toTileCoords(nextPt, pNext);
                    toNext.x = pNext.x;
                    toNext.y = pNext.y;
                    hasNext = true;
                } else {
                    hasNext = false;
                }
                Vector2 toPrevious;
                // The previous position comes from the last loop iteration and is copied into
                // previousVector.
                if (previousPoint != null) {
                    toPrevious = this.previousVector;
                    toPrevious.x = previousPoint.x;
                    toPrevious.y = previousPoint.y;
                } else {
                    toPrevious = null;
                }
                if (!hasNext) {
                    toNext = null;
                }
                Vector2 origin = this.labelPlacement.origin;
                // place the label on a side that is not occupied by the adjacent route legs
                int direction = 8;
                // With no neighbours at all, as for a single-point route, the label keeps
                // direction 8 and is placed below the marker.
                if (toPrevious != null || toNext != null) {
                    origin.x = pCurrent.x;
                    origin.y = pCurrent.y;
                    ArrayList legs = new ArrayList();
                    if (toPrevious != null) {
                        // Subtracting the current point turns each neighbour position into a leg
                        // vector pointing away from the marker. Its direction code is what the
                        // label must avoid.
                        toPrevious.subtract(origin);
                        legs.add(Integer.valueOf(MapViewport2.direction(toPrevious)));
                    }
                    if (toNext != null) {
                        toNext.subtract(origin);
                        legs.add(Integer.valueOf(MapViewport2.direction(toNext)));
                    }
                    int legCount = legs.size();
                    // With one leg, code 4 gives 16 and code 16 gives 4. Code 2 keeps 8, and any
                    // other code gives 2.
                    if (legCount == 1) {
                        int legDirection = ((Number) legs.get(0)).intValue();
                        if (legDirection == 4) {
                            direction = 16;
                        } else if (legDirection == 16) {
                            direction = 4;
                        } else if (legDirection != 2) {
                            direction = 2;
                        }
                    } else if (legCount > 1) {
                        // With two legs, the first code in DIRECTIONS that neither leg uses is
                        // chosen. If both legs block every candidate, 8 remains.
                        Iterator directions = MapViewport2.DIRECTIONS.iterator();
                        while (directions.hasNext()) {
                            int candidate = ((Number) directions.next()).intValue();
                            if (!legs.contains(candidate)) {
                                direction = candidate;
                                break;
                            }
                        }
                    }
                }
                // The label centre is moved by labelDistance plus half the label extent on the
                // chosen side. Code 2 means above, 4 right, 16 left, and anything else below. For
                // example, a 40 wide label with distance 16 at code 4 is drawn 36 px to the right.
                float textWidth = labelBox.width();
                float textHeight = labelBox.height();
                float halfWidth = textWidth / 2.0f;
                float halfHeight = textHeight / 2.0f;
                ScreenPoint offset = this.labelOffset;
                float distance = this.labelDistance;
                if (direction == 2) {
                    offset.x = 0.0f;
                    offset.y = -(distance + halfHeight);
                } else if (direction == 4) {
                    offset.x = distance + halfWidth;
                    offset.y = 0.0f;
                } else if (direction == 16) {
                    offset.x = -(distance + halfWidth);
                    offset.y = 0.0f;
                } else {
                    offset.x = 0.0f;
                    offset.y = distance + halfHeight;
                }
                label.draw(c, pCurrent.x + offset.x, pCurrent.y + offset.y);
            }
            // previousPoint is allocated once and gets its own copy, because screenPoint is
            // overwritten when the next point is projected.
            if (previousPoint == null) {
                previousPoint = new ScreenPoint();
            }
            previousPoint.set(pCurrent);
        }
    }

    @Override
    public final void drawPreview(Canvas c) {
        int cx = c.getWidth();
        int cy = c.getHeight();
        float width = cx;
        float height = cy;
        // The inset is one eighth of half the smaller side, plus labelDistance. On a 200 by 100
        // canvas with distance 16 that is 6.25 + 16 = 22.25, so the line runs from (22.25, 77.75)
        // to (177.75, 22.25).
        float startEndOffset = Math.min(width / 2.0f, height / 2.0f) / 8.0f;
        float distance = this.labelDistance;
        float start = startEndOffset + distance;
        float bottom = height - start;
        float right = width - start;
        c.drawLine(start, bottom, right, start, this.lineShadowPaint);
        c.drawLine(start, bottom, right, start, this.linePaint);
        // End markers are drawn only when four label distances fit in the smaller side. With 16
        // that needs a side over 64.
        if (distance * 4.0f < Math.min(cx, cy)) {
            MarkerDrawer drawer = this.markerDrawer;
            drawer.draw(c, start, bottom, false);
            drawer.draw(c, right, start, false);
        }
    }

    /**
     * Returns the nearest visible route point whose pixel position lies within touchSlop of (x,
     * y), together with its index in routePoints. Returns null if there is none.
     */
    public final HitResult hitTest(float x, float y, MapView mapView) {
        BBox84 box = this.viewBox;
        mapView.fillBBox(box);
        ArrayList inPointer = new ArrayList();
        ArrayList routePoints = this.routePoints;
        Iterator iterator = routePoints.iterator();
        while (iterator.hasNext()) {
            AGeoPoint agp = (AGeoPoint) iterator.next();
            if (box.contains(agp)) {
                inPointer.add(agp);
            }
        }
        // Candidates are sorted by geographic distance to the touched location, so when hit boxes
        // overlap the closest point wins.
        AGeoPoint current = this.touchGeoPoint;
        mapView.screenToGeoPoint(x, y, current);
        DistanceComparator comparator = this.distanceComparator;
        comparator.refLatitude = current.latitude;
        comparator.refLongitude = current.longitude;
        Collections.sort(inPointer, comparator);
        Iterator iterator2 = inPointer.iterator();
        while (iterator2.hasNext()) {
            AGeoPoint agp2 = (AGeoPoint) iterator2.next();
            ScreenPoint xy = this.screenPoint;
            mapView.toTileCoords(agp2, xy);
            // The hit area is a square of side twice touchSlop centred on the point, because a
            // negative inset grows the empty rectangle outward.
            RectF rect = new RectF(xy.x, xy.y, xy.x, xy.y);
            float inset = -this.touchSlop;
            rect.inset(inset, inset);
            if (rect.contains(x, y)) {
                // indexOf returns the first equal element, so duplicate points report the index of
                // the earliest one.
                int index = routePoints.indexOf(agp2);
                this.touchX = (int) x;
                this.touchY = (int) y;
                mapView.invalidate();
                HitResult result = new HitResult(agp2);
                result.index = index;
                return result;
            }
        }
        return null;
    }

    /**
     * A non-null list starts loading the bucket tree with this overlay as listener. Segment
     * drawing continues until onLoaded turns it off.
     */
    public final void setOverviewPoints(List points) {
        if (points != null) {
            this.pointBucketTree.startLoad(points, this);
            this.overviewPoints = points;
            this.showOverview = true;
            return;
        }
        // Passing null hides the overview and restores segment drawing at once. overviewPoints
        // keeps the previous list.
        this.showOverview = false;
        this.drawRouteSegments = true;
    }
}
