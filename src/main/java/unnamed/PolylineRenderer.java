/*
 * Draws geographic polylines on a Canvas and offers plain 2D geometry helpers for screen points.
 * Both drawPolyline variants skip segments that fail the bounding-box test and project endpoints
 * through the map view into reused scratch points. The static helpers compute lengths, distances,
 * midpoints, polar offsets, segment intersections and rectangle tests.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class PolylineRenderer {
    public static final int DEFAULT_VALUE;
    public final Lazy pathCache = LazyKt.lazy(new LazyInitializer(28));
    /**
     * Scratch points reused on every draw call: tempPointB holds each segment's start and
     * tempPointA its end.
     */
    public final ScreenPoint tempPointA = new ScreenPoint();
    public final GeoConstants segmentTester = new GeoConstants();
    public final ScreenPoint tempPointB = new ScreenPoint();
    public final ScreenPoint tempPointC = new ScreenPoint();
    public final ScreenPoint tempPointD = new ScreenPoint();
    /**
     * One Path instance serves every getPath call and is reset at the start of each path-based
     * draw.
     */
    public final Lazy pathLazy = LazyKt.lazy(new LazyInitializer(29));

    static {
        DEFAULT_VALUE = 0;
        new AtomicInteger(1);
    }

    /**
     * Needs at least two points and draws each visible segment as its own line. For points P0..P3
     * with P1–P2 outside the box, it draws P0–P1, skips P1–P2, then projects P2 again and draws
     * P2–P3.
     */
    public final void drawPolyline(Canvas canvas, MapView mapView, BBox84 bbox, ArrayList<DistanceInfo> list, Paint paint) {
        MapView mapView2 = mapView;
        ArrayList<DistanceInfo> arrayList = list;
        int len = arrayList.size();
        if (len >= 2) {
            DistanceInfo sp = arrayList.get(0);
            ScreenPoint pointA = this.tempPointB;
            mapView2.toTileCoords(sp, pointA);
            // after the first hidden segment the start point is projected again for every visible one
            boolean continuous = true;
            for (int i = 1; i < len; i++) {
                DistanceInfo ep = arrayList.get(i);
                ScreenPoint pointB = this.tempPointA;
                if (GeoConstants.segmentVisible(sp, ep, bbox)) {
                    if (!continuous) {
                        mapView2.toTileCoords(sp, pointA);
                    }
                    mapView2.toTileCoords(ep, pointB);
                    canvas.drawLine(pointA.x, pointA.y, pointB.x, pointB.y, paint);
                    // The projected end point becomes the next segment's start, so each point is
                    // projected once while segments stay connected.
                    pointA.set(pointB);
                } else {
                    continuous = false;
                }
                sp = ep;
            }
        }
    }

    /**
     * Builds one path instead of separate lines: a moveTo after each hidden segment starts a new
     * subpath, so gaps are not bridged. An optional paint1 is drawn first, and paint is drawn over
     * it.
     */
    public final void drawPolyline(Canvas canvas, MapView mapView, BBox84 bbox, List<DistanceInfo> list1, Paint paint, Paint paint1) {
        Canvas canvas2 = canvas;
        MapView mapView2 = mapView;
        BBox84 bBox84 = bbox;
        List<DistanceInfo> list = list1;
        Paint paint2 = paint;
        int len = list.size();
        if (len >= 2) {
            boolean continuous = true;
            getPath().reset();
            DistanceInfo firstD = list.get(0);
            ScreenPoint pointB = this.tempPointB;
            mapView2.toTileCoords(firstD, pointB);
            getPath().moveTo(pointB.x, pointB.y);
            for (int i = 1; i < len; i++) {
                DistanceInfo endD = list.get(i);
                ScreenPoint pointA = this.tempPointA;
                if (GeoConstants.segmentVisible(firstD, endD, bBox84)) {
                    if (!continuous) {
                        mapView2.toTileCoords(firstD, pointB);
                        getPath().moveTo(pointB.x, pointB.y);
                    }
                    mapView2.toTileCoords(endD, pointA);
                    getPath().lineTo(pointA.x, pointA.y);
                    pointB.set(pointA);
                } else {
                    continuous = false;
                }
                firstD = endD;
            }
            if (paint1 != null) {
                canvas2.drawPath(getPath(), paint1);
            }
            canvas2.drawPath(getPath(), paint2);
        }
    }

    public final Path getPath() {
        return (Path) this.pathLazy.getValue();
    }

    /**
     * Sums the Euclidean lengths of consecutive segments. It returns 0 for null or fewer than two
     * points; for example, (0,0),(3,4),(3,10) gives 5 + 6 = 11.
     */
    public static final double polylineLength(ScreenPoint[] points) {
        double length = 0.0d;
        if (points != null && points.length >= 2) {
            ScreenPoint first = points[0];
            int m = points.length;
            for (int i = 1; i < m; i++) {
                ScreenPoint second = points[i];
                length += distance(first, second);
                first = second;
            }
        }
        return length;
    }

    public static final double distance(ScreenPoint p1, ScreenPoint p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    /**
     * Straight-line distance; for example, (0,0) to (3,4) gives sqrt(9 + 16) = 5.
     */
    public static final double distance(float x1, float y1, float x2, float y2) {
        double dx = (double) Math.abs(x1 - x2);
        return Math.sqrt((dx * dx) + (((double) Math.abs(y1 - y2)) * ((double) Math.abs(y1 - y2))));
    }

    public static final void polarToPoint(float angle, float r, PointF out) {
        // Converts degrees to radians. Using sin for x and cos for y puts angle 0 on +y: for
        // example, angle 90 with r 2 gives about (2, 0).
        double theta = angle * 0.017453292519943295;
        out.x = ((float) Math.sin(theta)) * r;
        out.y = r * ((float) Math.cos(theta));
    }

    public static final void midpoint(ScreenPoint p1, ScreenPoint p2, ScreenPoint out) {
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        // Halfway point; for example, (0,0) and (4,2) give (2,1).
        out.x = x1 + ((x2 - x1) * 0.5f);
        out.y = y1 + ((y2 - y1) * 0.5f);
    }

    /**
     * Returns false for parallel segments (d == 0). Otherwise both parameters must lie in [0,1],
     * and out is placed along the first segment. For example, (0,0)–(2,2) and (0,2)–(2,0) give d =
     * -8, s = t = 0.5 and out = (1,1).
     */
    public static final boolean segmentIntersection(ScreenPoint s1, ScreenPoint e1, ScreenPoint s2, ScreenPoint e2, ScreenPoint out) {
        float b1 = e2.y - s2.y;
        float a2 = e1.x - s1.x;
        float b2 = e2.x - s2.x;
        float a1 = e1.y - s1.y;
        float d = (b1 * a2) - (a1 * b2);
        if (d == 0.0f) {
            return false;
        }
        float c2 = s1.y - s2.y;
        float c1 = s1.x - s2.x;
        // parameters of the intersection along both segments
        float s = (b2 * c2 - b1 * c1) / d;
        float t = (c2 * a2 - c1 * a1) / d;
        if (0.0 <= (double) s && (double) s <= 1.0 && t >= 0.0f && t <= 1.0f) {
            out.x = s1.x + (s * a2);
            out.y = s1.y + (s * a1);
            return true;
        }
        return false;
    }

    public static final boolean segmentsIntersect(float p1x, float p1y, float p2x, float p2y, float p3x, float p3y, float p4x, float p4y) {
        float b1 = p4y - p3y;
        float a2 = p2x - p1x;
        float b2 = p4x - p3x;
        float a1 = p2y - p1y;
        float d = (b1 * a2) - (a1 * b2);
        if (d == 0.0f) {
            // For parallel segments, the two cross-product tests require p3 and p4 to lie on the
            // line through p1 and p2. The segments then intersect only if their x and y ranges
            // overlap.
            if (!((p3x - p2x) * a1 == (p3y - p2y) * a2)) {
                return false;
            }
            if ((p4x - p2x) * a1 != (p4y - p2y) * a2) {
                return false;
            }
            float minX1 = Math.min(p1x, p2x);
            float maxX1 = Math.max(p1x, p2x);
            float minY1 = Math.min(p1y, p2y);
            float maxY1 = Math.max(p1y, p2y);
            float minX2 = Math.min(p3x, p4x);
            float maxX2 = Math.max(p3x, p4x);
            float minY2 = Math.min(p3y, p4y);
            float maxY2 = Math.max(p3y, p4y);
            if (!(Math.max(minX1, minX2) <= Math.min(maxX1, maxX2))) {
                return false;
            }
            if (!(Math.max(minY1, minY2) <= Math.min(maxY1, maxY2))) {
                return false;
            }
            return true;
        }
        float c2 = p1y - p3y;
        float c1 = p1x - p3x;
        float s2 = LineMath.solveForY(b1, c1, b2 * c2, d);
        float t2 = LineMath.solveForY(a1, c1, a2 * c2, d);
        // Both parameters from LineMath.solveForY must lie in [0,1] for the segments to meet.
        if (!(0.0f <= s2) || !(s2 <= 1.0f) || !(0.0f <= t2) || !(t2 <= 1.0f)) {
            return false;
        }
        return true;
    }

    public static final boolean pointInRect(RectF rect, ScreenPoint point) {
        float x = point.x;
        float y = point.y;
        float left = rect.left;
        float right = rect.right;
        // An empty or inverted rectangle never contains a point; the edges themselves count as
        // inside.
        if (left < right) {
            float top = rect.top;
            float bottom = rect.bottom;
            if (top < bottom && x >= left && x <= right && y >= top && y <= bottom) {
                return true;
            }
        }
        return false;
    }

    public static final boolean lineIntersectsRect(ScreenPoint lineP1, ScreenPoint lineP2, RectF rect) {
        // Returns true when both endpoints are inside. Otherwise it tests the segment against the
        // top, right, bottom and left edges in turn.
        if (rect.contains(lineP1.x, lineP1.y) && rect.contains(lineP2.x, lineP2.y)) {
            return true;
        }
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        return segmentsIntersect(lineP1.x, lineP1.y, lineP2.x, lineP2.y, left, top, right, top) || segmentsIntersect(lineP1.x, lineP1.y, lineP2.x, lineP2.y, right, top, right, bottom) || segmentsIntersect(lineP1.x, lineP1.y, lineP2.x, lineP2.y, right, bottom, left, bottom) || segmentsIntersect(lineP1.x, lineP1.y, lineP2.x, lineP2.y, left, bottom, left, top);
    }
}
