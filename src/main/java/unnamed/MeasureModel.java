/*
 * Map overlay that keeps an ordered list of geographic points and draws them as a polyline, or as
 * a closed filled area in AREA mode, with distance labels on long segments and a marker per point.
 * A dragged point is tracked by dragIndex and a pixel offset: drawOverlay converts its shifted
 * screen position back into dragPoint, and getPointAt then returns dragPoint for that index so
 * labels follow the drag. findPointAt hit-tests touches against visible points, selections and
 * moves are recorded as actions in the undo history, and computeMeasure derives length and area.
 * Scratch objects such as screenPoint and path are shared between these methods, so calls must not
 * overlap.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import android.widget.ImageView;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class MeasureModel extends BitmapOverlay {

    /**
     * touchX and touchY hold the screen position of the last touch that findPointAt matched to a
     * point.
     */
    public int touchY;
    public int dragOffsetX;
    public int dragOffsetY;
    public AGeoPoint selectedPoint;
    public MeasureActionCallback callback;
    public int touchX;
    /**
     * Ordered measurement points; consecutive entries form segments, and in AREA mode the last one
     * also joins the first.
     */
    public final ArrayList<AGeoPoint> points = new ArrayList<>();
    public final Paint linePaint;
    public final Paint outlinePaint;
    public final Paint fillPaint;
    public final MarkerDrawer markerDrawer;
    public final ScreenPoint screenPoint;
    /**
     * Half the side of the square hit area around each point, in pixels.
     */
    public final int touchTolerance;
    public SelectionMode mode;
    public final UndoManager history;
    public final Path path;
    public final BBox84 viewBounds;
    public final AGeoPoint touchPoint;
    public final DistanceComparator distanceComparator;
    /**
     * -1 when no point is dragged; otherwise the index whose drawn position is shifted by the drag
     * offset.
     */
    public int dragIndex;
    /**
     * Filled by drawOverlay with the geographic position of the dragged point; getPointAt returns
     * it instead of the stored point.
     */
    public final AGeoPoint dragPoint;
    public final AreaCalculator areaCalculator;
    public final GeoCalculator geoCalculator;
    public final PolylineRenderer polylineRenderer;
    public final ScreenPoint labelPoint;
    public final int labelBgColor;
    public final int labelTextColor;
    public final float minLabelDistance;
    public final TextLabel coordLabel;
    public final float coordLabelY;
    public final float coordLabelMarginRight;
    public final CoordConverter coordConverter;
    public final DistanceValue distanceValue;
    public final ArrayList<LabelEntry> labels;
    public ImageView view;

    public MeasureModel(Context ctx) {
        super(ctx);
        this.linePaint = KmlWriter.createLinePaint(ctx);
        this.outlinePaint = KmlWriter.createLineOutlinePaint(ctx);
        Paint paint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#336666cc"));
        this.fillPaint = paint;
        this.markerDrawer = new MarkerDrawer(ctx, 1);
        this.screenPoint = new ScreenPoint();
        this.touchTolerance = ctx.getResources().getDimensionPixelSize(R.dimen.dip16);
        this.mode = SelectionMode.PATH;
        String undoLabel = ctx.getString(R.string.undo);
        this.history = new UndoManager(undoLabel, ctx.getString(R.string.redo));
        this.path = new Path();
        this.viewBounds = new BBox84();
        this.touchPoint = new AGeoPoint();
        this.distanceComparator = new DistanceComparator();
        this.dragIndex = -1;
        this.dragPoint = new AGeoPoint();
        this.areaCalculator = new AreaCalculator(0);
        this.geoCalculator = new GeoCalculator();
        this.polylineRenderer = new PolylineRenderer();
        this.labelPoint = new ScreenPoint();
        this.labelBgColor = ContextCompat.getColor(ctx, R.color.blue_miberen);
        this.labelTextColor = Color.WHITE;
        this.minLabelDistance = ctx.getResources().getDimension(R.dimen.dip64);
        float dimension = ctx.getResources().getDimension(R.dimen.sp12);
        this.coordLabel = new TextLabel(ctx, "", dimension, ContextCompat.getColor(ctx, R.color.textColorPrimary_daynight), ContextCompat.getColor(ctx, R.color.card_bgcolor_daynight), HAlign.LEFT, AnchorPosition.CENTER);
        this.coordLabelY = ctx.getResources().getDimension(R.dimen.dip72);
        this.coordLabelMarginRight = ctx.getResources().getDimension(R.dimen.dip16);
        this.coordConverter = CoordConverterPrefsKt.getCoordConverter(ctx);
        this.distanceValue = new DistanceValue(null, null);
        this.labels = new ArrayList<>();
    }

    @Override
    public final String getLabel(Context context) {
        return context.getString(R.string.measure);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView map, MapViewport2 viewport, Matrix canvasMat) {
        ArrayList<AGeoPoint> points = this.points;
        // An empty list draws nothing; with a single point only its marker is drawn.
        if (!points.isEmpty()) {
            int size = points.size();
            AGeoPoint first = points.get(0);
            ScreenPoint screenPoint = this.screenPoint;
            projectPoint(map, first, canvasMat, screenPoint);
            int dragIndex = this.dragIndex;
            AGeoPoint dragPoint = this.dragPoint;
            // the dragged point is shown at its offset position
            if (dragIndex == 0) {
                // The compound assignments shift screenPoint in place, so the path starts at the
                // dragged position, and screenToGeoPoint stores that position in dragPoint.
                map.screenToGeoPoint(screenPoint.x += (float) dragOffsetX, screenPoint.y += (float) dragOffsetY, dragPoint);
            }
            SelectionMode areaMode = SelectionMode.AREA;
            if (size > 1) {
                Path path = this.path;
                path.reset();
                path.moveTo(screenPoint.x, screenPoint.y);
                for (int i = 1; i < size; i++) {
                    projectPoint(map, points.get(i), canvasMat, screenPoint);
                    if (this.dragIndex == i) {
                        map.screenToGeoPoint(screenPoint.x += (float) dragOffsetX, screenPoint.y += (float) dragOffsetY, dragPoint);
                        // The dragged point's coordinates go into a label at a fixed spot near the
                        // right edge; as this is inside the loop, it appears for dragged indices
                        // from 1 upward.
                        String pos = CoordConverter.format(coordConverter, dragPoint);
                        TextLabel label = coordLabel;
                        label.setText(pos);
                        label.draw(canvas, ((View) map).getWidth() - coordLabelMarginRight, coordLabelY);
                    }
                    path.lineTo(screenPoint.x, screenPoint.y);
                }
                // The area is closed and filled before stroking, and the outline is drawn before
                // the line so the line sits on top.
                if (mode == areaMode) {
                    path.close();
                    canvas.drawPath(path, fillPaint);
                }
                canvas.drawPath(path, outlinePaint);
                canvas.drawPath(path, linePaint);
            }
            // Distance labels are built only for the MapView viewport and at least two points; the
            // list is rebuilt on every draw.
            if (viewport == MapViewport2.MapView && points.size() >= 2) {
                ScreenPoint prevProjected = new ScreenPoint();
                ArrayList<LabelEntry> labels = this.labels;
                labels.clear();
                AGeoPoint prevPt = null;
                int index = 0;
                for (AGeoPoint cur : points) {
                    // getPointAt supplies the point, so a dragged vertex contributes dragPoint and
                    // its segment labels follow the drag.
                    AGeoPoint current = getPointAt(index);
                    projectPoint(map, current, canvasMat, screenPoint);
                    // Segments shorter on screen than minLabelDistance get no label, e.g. a 50 px
                    // segment with a 64 px minimum; otherwise the geodesic distance is placed at
                    // the screen midpoint.
                    if (prevPt != null && PolylineRenderer.distance(prevProjected, screenPoint) > minLabelDistance) {
                        double dist = geoCalculator.distance(prevPt, current);
                        PolylineRenderer.midpoint(prevProjected, screenPoint, labelPoint);
                        labels.add(createDistanceLabel(labelPoint, dist));
                    }
                    prevProjected.set(screenPoint);
                    prevPt = current;
                    index++;
                }
                // closing segment of the area from the last to the first point
                if (mode == areaMode && points.size() > 2) {
                    // prevProjected still holds the last point's projection from the loop, so this
                    // segment runs from the last point back to the first.
                    AGeoPoint firstPt = getPointAt(0);
                    AGeoPoint lastPt = getPointAt(points.size() - 1);
                    projectPoint(map, firstPt, canvasMat, screenPoint);
                    if (PolylineRenderer.distance(prevProjected, screenPoint) > minLabelDistance) {
                        double dist2 = geoCalculator.distance(lastPt, firstPt);
                        PolylineRenderer.midpoint(prevProjected, screenPoint, labelPoint);
                        labels.add(createDistanceLabel(labelPoint, dist2));
                    }
                }
                int logLevel = Constants.logLevel;
                labels.size();
                List<LabelEntry> drawOrder;
                // With two or more labels the list is reversed, so the label added first is drawn
                // last and lands on top of overlapping ones.
                if (labels.size() <= 1) {
                    drawOrder = CollectionsKt.toList(labels);
                } else {
                    drawOrder = CollectionsKt.toMutableList(labels);
                    Collections.reverse(drawOrder);
                }
                for (LabelEntry it : drawOrder) {
                    it.label.draw(canvas, it.x, it.y);
                }
            }
            AGeoPoint selected = selectedPoint;
            // indexOf uses equals, so the first point equal to selectedPoint is highlighted; -1
            // highlights none.
            int highlightedIdx = selected == null ? -1 : points.indexOf(selected);
            int index = 0;
            // Markers are drawn last so they cover lines and labels; the dragged marker gets the
            // same offset as its path vertex.
            for (AGeoPoint point : points) {
                projectPoint(map, point, canvasMat, screenPoint);
                if (this.dragIndex == index) {
                    screenPoint.x += (float) dragOffsetX;
                    screenPoint.y += (float) dragOffsetY;
                }
                markerDrawer.draw(canvas, screenPoint.x, screenPoint.y, highlightedIdx == index);
                index++;
            }
        }
    }

    /**
     * Builds a bold label for one segment at pt; each call creates a new TextLabel, while the same
     * distanceValue is passed to the formatter every time.
     */
    public final LabelEntry createDistanceLabel(ScreenPoint pt, double distMeter) {
        DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
        String text = DistanceFormatter.formatDistance(distMeter, null, distanceValue).format(this.context, FormatStyle2.NORMAL);
        TextLabel label = new TextLabel(this.context, text, this.context.getResources().getDimension(R.dimen.dp12), labelTextColor, labelBgColor);
        label.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        return new LabelEntry(pt, label);
    }

    /**
     * Fills vm with the length (x) and area (y) of the current points; counts too small for the
     * mode give 0.0 instead of an error.
     */
    public final void computeMeasure(Vector2 vm) {
        ArrayList<AGeoPoint> points = this.points;
        int size = points.size();
        switch (this.mode) {
            case PATH: {
                double length;
                if (size >= 2) {
                    GeoCalculator calculator = GeoConstants.calculator;
                    length = GeoConstants.pathLength(points);
                } else {
                    length = 0.0;
                }
                vm.x = length;
                vm.y = 0.0;
                return;
            }
            case AREA: {
                if (size < 3) {
                    vm.y = 0.0;
                    vm.x = 0.0;
                    return;
                }
                AreaCalculator calculator = areaCalculator;
                // y is the area from AreaCalculator; x becomes the perimeter, the sum of
                // consecutive distances under the calculator's metric plus the closing distance
                // from the last point to the first. Example: the four corners of a 100 m square
                // give 100+100+100 in the loop and 100 for the closing side, so x = 400. Points
                // are cast to DistanceInfo for the metric.
                vm.y = AreaCalculator.computeArea(points);
                double totalDist = 0.0;
                DistanceMetric fun = calculator.metric;
                int count = points.size();
                DistanceInfo prev = (DistanceInfo) CollectionsKt.first(points);
                for (int i = 1; i < count; i++) {
                    DistanceInfo cur = (DistanceInfo) points.get(i);
                    totalDist += fun.distance(prev, cur);
                    prev = cur;
                }
                vm.x = fun.distance((DistanceInfo) CollectionsKt.last(points), (DistanceInfo) CollectionsKt.first(points)) + totalDist;
                return;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final HitResult findPointAt(float x, float y, MapView map) {
        ArrayList<AGeoPoint> points = this.points;
        if (!points.isEmpty()) {
            BBox84 bounds = this.viewBounds;
            // Only points inside the current view bounds are considered.
            map.fillBBox(bounds);
            ArrayList visible = new ArrayList<>();
            Iterator<AGeoPoint> iterator = points.iterator();
            while (iterator.hasNext()) {
                AGeoPoint point = iterator.next();
                if (bounds.contains(point)) {
                    visible.add(point);
                }
            }
            AGeoPoint touchPoint = this.touchPoint;
            map.screenToGeoPoint(x, y, touchPoint);
            DistanceComparator comparator = this.distanceComparator;
            comparator.refLatitude = touchPoint.latitude;
            comparator.refLongitude = touchPoint.longitude;
            // nearest points to the touch position come first
            Collections.sort(visible, comparator);
            int size = visible.size();
            // Walks the visible points nearest first and returns the first whose square hit area
            // contains the touch, so where markers overlap, the point geographically closest to
            // the touch wins.
            for (int i = 0; i < size; i++) {
                AGeoPoint point = (AGeoPoint) visible.get(i);
                ScreenPoint screenPoint = this.screenPoint;
                map.toTileCoords(point, screenPoint);
                float px;
                float py;
                RectF rect = new RectF(px = screenPoint.x, py = screenPoint.y, px, py);
                // A negative inset grows the zero-size rect at the point into a square reaching
                // touchTolerance pixels to each side, e.g. with 32 px a point at (100, 100)
                // accepts touches from (68, 68) up to just below (132, 132).
                float inset = -touchTolerance;
                rect.inset(inset, inset);
                if (rect.contains(x, y)) {
                    touchX = (int) x;
                    touchY = (int) y;
                    HitResult hit = new HitResult(point);
                    // The index refers to the full points list, not the filtered visible list.
                    hit.index = points.indexOf(point);
                    return hit;
                }
            }
        }
        // null when there are no points or no visible point lies within tolerance.
        return null;
    }

    /**
     * Callers drawing or measuring a dragged point get its live dragPoint; an out-of-range index
     * throws from ArrayList.get.
     */
    public final AGeoPoint getPointAt(int index) {
        if (dragIndex == index) {
            return dragPoint;
        }
        return points.get(index);
    }

    public final void addPoint(ScreenTileMapView2 view, AGeoPoint point) {
        points.add(point);
        // postInvalidate schedules a redraw and may be called from any thread.
        view.postInvalidate();
    }

    public final void selectPoint(ScreenTileMapView2 view, AGeoPoint point) {
        // The action is created before selectedPoint changes, so it receives both the new point
        // and the previous selection.
        SelectPointAction action = new SelectPointAction(this, view, point, selectedPoint);
        history.addAction(action);
        selectedPoint = point;
    }

    public final void moveSelectedPoint(ScreenTileMapView2 view, float dx, float dy) {
        AGeoPoint selected = selectedPoint;
        ArrayList<AGeoPoint> points = this.points;
        int index;
        if (selected == null) {
            index = -1;
        } else {
            index = points.indexOf(selected);
        }
        // Nothing happens when no point is selected or the selected point is no longer in the
        // list.
        if (index != -1 && index <= points.size() - 1) {
            AGeoPoint oldPoint = points.get(index);
            ScreenPoint screenPoint = new ScreenPoint();
            // The move happens in screen space: the old point is projected, shifted by dx and dy
            // pixels, then converted back to geographic coordinates.
            view.toTileCoords(oldPoint, screenPoint);
            AGeoPoint newPoint = view.screenToGeoPoint(screenPoint.x + dx, screenPoint.y + dy, null);
            // A null result from screenToGeoPoint records no move.
            if (newPoint != null) {
                newPoint.copyExtrasFrom(oldPoint);
                // The new point is handed to the history as a MovePointCommand; this method does
                // not write to points itself.
                MovePointCommand action = new MovePointCommand(this, view, index, newPoint);
                history.addAction(action);
            }
        }
    }
}
