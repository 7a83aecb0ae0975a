/*
 * Draws one waypoint on the map as a filled dot inside an outline ring, with a text label placed
 * above or below it, and keeps that waypoint across bundle state. updateLabel builds the label
 * text from the waypoint's name, description, altitude and extra values; restoreState calls it,
 * while drawOverlay only positions and draws whatever text the label already holds. Nothing is
 * drawn while wayPoint is null.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.WayPoint;

import java.util.HashMap;
import kotlin.text.StringsKt;

public final class WayPointMarkerOverlay extends MapOverlay {
    /**
     * Null until assigned; drawOverlay and saveState do nothing while it is null.
     */
    public WayPoint wayPoint;
    public final Context context;
    public final DistanceValue distanceUnits;
    public final float dotRadius;
    public final Paint fillPaint;
    public final Paint outlinePaint;
    /**
     * Twice dotRadius, so with a 6 px dot the outline ring shows 6 px beyond the fill.
     */
    public final float outerRadius;
    /**
     * Optional prefixes for the altitude, dk_d and dk_b lines; null gives a line without a prefix.
     */
    public final String altitudeLabel;
    public final String distanceLabel;
    public final String secondaryLabel;
    /**
     * Reused on each draw to receive the waypoint's screen position, so drawing allocates no new
     * point.
     */
    public final ScreenPoint screenPoint;
    public final LabelOverlay label;

    public WayPointMarkerOverlay(Context context, int color, float dotRadius, float textSize, String altitudeLabel, String distanceLabel, String secondaryLabel) {
        this.context = context;
        this.dotRadius = dotRadius;
        this.altitudeLabel = altitudeLabel;
        this.distanceLabel = distanceLabel;
        this.secondaryLabel = secondaryLabel;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        this.fillPaint = paint;
        // The outline paint copies the fill's settings, including anti-aliasing, and changes only
        // the color.
        Paint paint2 = new Paint(this.fillPaint);
        paint2.setColor(ContextCompat.getColor(context, R.color.gp_circle_outline));
        this.outlinePaint = paint2;
        this.outerRadius = dotRadius * 2.0f;
        // This stroke paint becomes the label's border, in the outline color and one dp wide.
        Paint createAntiAliasedPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        createAntiAliasedPaint.setStyle(Paint.Style.STROKE);
        createAntiAliasedPaint.setColor(ContextCompat.getColor(context, R.color.marker_overlay_outline));
        createAntiAliasedPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp1));
        new GeoCalculator();
        LabelOverlay labelOverlay = new LabelOverlay(context, textSize, ContextCompat.getColor(context, R.color.marker_overlay_text), ContextCompat.getColor(context, R.color.marker_overlay_bg), AnchorPosition.TOP, 0.0f, 768);
        labelOverlay.setShape(ShapeType.RectWithArrow);
        createAntiAliasedPaint.setStyle(Paint.Style.STROKE);
        labelOverlay.borderPaint = createAntiAliasedPaint;
        // One 12 dp value sets the corner radius and horizontal padding, and half of it the
        // vertical padding.
        float dimension = context.getResources().getDimension(R.dimen.dp12);
        labelOverlay.cornerRadius = dimension;
        labelOverlay.horizontalPadding = dimension;
        labelOverlay.verticalPadding = dimension / 2.0f;
        String text = labelOverlay.getText();
        if (text != null) {
            labelOverlay.setText(text);
        }
        labelOverlay.textBounds = new RectF();
        labelOverlay.boundsDirty = true;
        this.label = labelOverlay;
        this.screenPoint = new ScreenPoint();
        // Built with null arguments and used as the units for every elevation, distance and
        // bearing in the label.
        this.distanceUnits = new DistanceValue(null, null);
        Resources resources = context.getResources();
        resources.getDimensionPixelSize(R.dimen.dp320);
        resources.getDimensionPixelSize(R.dimen.dp3);
        this.index = 500;
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        WayPoint wayPoint = this.wayPoint;
        if (wayPoint == null) {
            return;
        }
        // Fills screenPoint with the waypoint's screen position, which places both the circles and
        // the label.
        mapView.getTileForLocation(wayPoint.getLocation(), this.screenPoint);
        // show the label below the marker when it is close to the top edge
        AnchorPosition anchorPosition = ((double) this.screenPoint.y) < ((double) ((View) mapView).getHeight()) * 0.25d ? AnchorPosition.BOTTOM : AnchorPosition.TOP;
        // With a 1000 px view height the threshold is 250 px, so a point at y = 200 gets BOTTOM
        // and one at y = 300 gets TOP.
        LabelOverlay labelOverlay2 = this.label;
        labelOverlay2.anchorSide = anchorPosition;
        // save and restore keep the translation from reaching the label, which is drawn at
        // absolute screen coordinates.
        canvas.save();
        canvas.translate(this.screenPoint.x, this.screenPoint.y);
        // The larger outline circle goes first so the fill dot covers its middle, leaving a ring.
        canvas.drawCircle(0.0f, 0.0f, this.outerRadius, this.outlinePaint);
        canvas.drawCircle(0.0f, 0.0f, this.dotRadius, this.fillPaint);
        canvas.restore();
        labelOverlay2.draw(canvas, this.screenPoint.x, this.screenPoint.y);
    }

    @Override
    public final void restoreState(BaseMapActivity baseMapActivity, Bundle bundle, String keyPrefix) {
        WayPoint wayPoint;
        // Reads the parcelable stored directly under keyPrefix; a missing key or null value leaves
        // the current waypoint and label unchanged.
        if (bundle.containsKey(keyPrefix) && (wayPoint = (WayPoint) bundle.getParcelable(keyPrefix)) != null) {
            this.wayPoint = wayPoint;
            updateLabel(wayPoint);
        }
    }

    @Override
    public final synchronized void saveState(Bundle bundle, String keyPrefix) {
        // With no waypoint nothing is written, and restoreState then keeps whatever waypoint it
        // already holds.
        if (this.wayPoint != null) {
            WayPoint wayPoint = this.wayPoint;
            bundle.putParcelable(keyPrefix, wayPoint);
        }
    }

    /**
     * Builds one line each for: name; description (when present and not blank); altitude;
     * dk_d distance; dk_b bearing; dk_ai text. A non-null caption gets the "caption: " prefix.
     */
    public final void updateLabel(WayPoint wayPoint) {
        // Example: name "Peak", a blank description, a location with altitude and only dk_d give
        // three lines: the name, the altitude line and the distance line.
        StringBuilder sb = new StringBuilder();
        sb.append(wayPoint.name);
        String description = wayPoint.description;
        if (description != null) {
            if (!StringsKt.isBlank(description)) {
                sb.append("\n");
                sb.append(wayPoint.description);
            }
        }
        // The altitude line appears only when the location reports an altitude, formatted as an
        // elevation in distanceUnits.
        if (wayPoint.getLocation().hasAltitude()) {
            sb.append("\n");
            if (this.altitudeLabel != null) {
                sb.append(this.altitudeLabel.concat(": "));
            }
            sb.append(DistanceFormatter.formatElevation(wayPoint.altitude(), this.distanceUnits).format(this.context, FormatStyle2.NORMAL));
        }
        // hasExtra decides whether the line appears; the value must then be a Double in extras, or
        // getClass throws NullPointerException or the cast throws ClassCastException.
        if (wayPoint.hasExtra("dk_d")) {
            sb.append("\n");
            if (this.distanceLabel != null) {
                sb.append(this.distanceLabel.concat(": "));
            }
            HashMap hashMap = wayPoint.extras;
            Object distance = null;
            if (hashMap != null) {
                distance = hashMap.get("dk_d");
            }
            distance.getClass();
            sb.append(DistanceFormatter.formatDistance(((Double) distance).doubleValue(), false, this.distanceUnits).format(this.context, FormatStyle2.NORMAL));
        }
        if (wayPoint.hasExtra("dk_b")) {
            sb.append("\n");
            if (this.secondaryLabel != null) {
                sb.append(this.secondaryLabel.concat(": "));
            }
            HashMap hashMap2 = wayPoint.extras;
            Object bearing = null;
            if (hashMap2 != null) {
                bearing = hashMap2.get("dk_b");
            }
            bearing.getClass();
            // Bearing is narrowed to float and uses the SHORT style, while every other formatted
            // line uses NORMAL.
            sb.append(DistanceFormatter.formatBearing((float) ((Double) bearing).doubleValue(), this.distanceUnits).format(this.context, FormatStyle2.SHORT));
        }
        // The dk_ai value is appended as it is, must be a String, and never gets a prefix.
        if (wayPoint.hasExtra("dk_ai")) {
            sb.append("\n");
            HashMap hashMap3 = wayPoint.extras;
            Object extraText = null;
            if (hashMap3 != null) {
                extraText = hashMap3.get("dk_ai");
            }
            extraText.getClass();
            sb.append((String) extraText);
        }
        String sb2 = sb.toString();
        // The same text is set through setText and kept in currentText.
        this.label.setText(sb2);
        this.label.currentText = sb2;
    }
}
