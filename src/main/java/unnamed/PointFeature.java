/*
 * A single geographic point, drawn as a filled circle. draw projects the point into one reused
 * ScreenPoint and remembers the map view it drew on. hitTest projects the point again with that
 * view and compares the touch distance against the tolerance. Alpha, color and stroke width all
 * act on the one paint, and toGeoJson writes a GeoJSON Point.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A point of a feature collection, drawn as a dot; a touch within dp24 of it hits.
 */
public final class PointFeature extends BaseOverlay {
    public final AGeoPoint point;
    public final Paint paint;
    public final float radius;
    public final float hitTolerance;
    public final ScreenPoint screenPoint = new ScreenPoint();
    /** Set by draw; hitTest is false until the point has been drawn. */
    public MapView mapView;

    public PointFeature(Context ctx, long id, AGeoPoint p) {
        super(id);
        // The coordinates are copied into a new point, so later changes to p do not move this
        // feature.
        this.point = new AGeoPoint(p.latitude, p.longitude);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(ContextCompat.getColor(ctx, R.color.shape_stroke));
        // getDimension returns pixels already scaled for the screen density.
        this.radius = ctx.getResources().getDimension(R.dimen.dp6);
        this.hitTolerance = ctx.getResources().getDimension(R.dimen.dp24);
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha from 0 to 1 is scaled to 0 to 255 and truncated; for example, 0.5 gives 127.
        paint.setAlpha((int) (255 * alpha));
    }

    @Override
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public float getAlpha() {
        // For example, 127 reads back as about 0.498, so setting and then reading alpha does not
        // return the same value.
        return paint.getAlpha() / 255f;
    }

    @Override
    public boolean hitTest(float x, float y) {
        if (mapView == null) {
            return false;
        }
        // The point is projected again on every test, because the map may have moved since the
        // last draw.
        mapView.toTileCoords(point, screenPoint);
        float dx = x - screenPoint.x;
        float dy = y - screenPoint.y;
        // Straight-line pixel distance: a touch 30 px across and 40 px down is 50 px away.
        return Math.sqrt(dx * dx + dy * dy) <= hitTolerance;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, BBox84 viewBox, Object dependantObj, boolean isFlinging) {
        // A point outside the visible box is not drawn and leaves mapView as it was.
        if (!viewBox.contains(point.latitude, point.longitude)) {
            return;
        }
        this.mapView = mapView;
        mapView.toTileCoords(point, screenPoint);
        canvas.drawCircle(screenPoint.x, screenPoint.y, radius, paint);
    }

    @Override
    public AGeoPoint getCenter() {
        return point;
    }

    @Override
    public JSONObject toGeoJson() throws JSONException {
        JSONArray coords = new JSONArray();
        // GeoJSON puts longitude before latitude.
        coords.put(point.longitude);
        coords.put(point.latitude);
        JSONObject jo = new JSONObject();
        jo.put("type", "Point");
        jo.put("coordinates", coords);
        return jo;
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }
}
