/*
 * Draws a black crosshair at the canvas centre. It ignores the map view, pass and matrix, so it
 * stays fixed while the map moves. Arm length and stroke width come from dimension resources.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;

/**
 * A crosshair at the center of the map (overlay 102).
 */
public final class MeasureOverlay extends MapOverlay {
    /**
     * Half the crosshair's width: each line runs from centre minus size to centre plus size.
     */
    public final float size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MeasureOverlay(Context context) {
        this.size = context.getResources().getDimension(R.dimen.dip16);
        this.paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip2));
        this.paint.setColor(Color.BLACK);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        float cx = canvas.getWidth() / 2.0F;
        float cy = canvas.getHeight() / 2.0F;
        canvas.drawLine(cx - this.size, cy, cx + this.size, cy, this.paint);
        canvas.drawLine(cx, cy - this.size, cx, cy + this.size, this.paint);
    }
}
