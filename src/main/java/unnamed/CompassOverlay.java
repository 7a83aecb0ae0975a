package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.miberen.germany.R;

/**
 * A small compass needle in the view's top-left corner that shows north while the map is rotated.
 */
public final class CompassOverlay extends MapOverlay {
    public final float radius;
    public final float margin;
    public final Paint northPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint southPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path needle = new Path();

    public CompassOverlay(Context context) {
        Resources res = context.getResources();
        this.radius = res.getDimension(R.dimen.dp24);
        this.margin = res.getDimension(R.dimen.dp9);
        this.northPaint.setColor(Color.RED);
        this.southPaint.setColor(Color.DKGRAY);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        float cx = this.margin + this.radius;
        float cy = this.margin + this.radius;
        float halfWidth = this.radius / 3.0F;
        canvas.save();
        // The map is drawn rotated by getMapRotation(), so north on screen is turned by the same
        // angle.
        canvas.rotate(mapView.getMapRotation(), cx, cy);
        Path path = this.needle;
        path.reset();
        path.moveTo(cx, cy - this.radius);
        path.lineTo(cx + halfWidth, cy);
        path.lineTo(cx - halfWidth, cy);
        path.close();
        canvas.drawPath(path, this.northPaint);
        path.reset();
        path.moveTo(cx, cy + this.radius);
        path.lineTo(cx + halfWidth, cy);
        path.lineTo(cx - halfWidth, cy);
        path.close();
        canvas.drawPath(path, this.southPaint);
        canvas.restore();
    }
}
