/*
 * Each frame, the map view's scale decides how long the bar is. A round length in meters is
 * chosen, turned back into screen pixels, and drawn as a baseline with an upright tick at each end
 * and a distance label. Both paints are set up once in the constructor and reused on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;

/**
 * The scale bar (overlay 11) in the lower left corner: the longest round distance (1, 2 or 5 times
 * a power of ten meters) that fits in maxWidth pixels, with its length written above it.
 */
public final class RulerOverlay extends MapOverlay {
    public final Context context;
    public final int maxWidth;
    public final float bottomMargin;
    public final float leftMargin;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RulerOverlay(Context context, int maxWidth, float bottomMargin, float leftMargin, float strokeWidth) {
        // Holding the application context keeps the overlay from referencing the passed context,
        // which may be an activity. It is only used to format the label.
        this.context = context.getApplicationContext();
        this.maxWidth = maxWidth;
        this.bottomMargin = bottomMargin;
        this.leftMargin = leftMargin;
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(strokeWidth);
        this.linePaint.setColor(Color.BLACK);
        this.textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp12));
        this.textPaint.setColor(Color.BLACK);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // The view's meters per pixel divided by its base scale gives meters per screen pixel. A
        // value of zero or less means there is no usable scale. Returning here also keeps log10
        // from getting a non-positive number.
        double metersPerScreenPixel = mapView.getMetersPerPixel() / mapView.getBaseScale();
        if (metersPerScreenPixel <= 0.0) {
            return;
        }
        double maxMeters = this.maxWidth * metersPerScreenPixel;
        // For example, maxWidth 200 px at 3 m per pixel gives 600 m, so step is 100. Both 200 and
        // 500 fit, so meters ends as 500. Factor 5 is checked after 2, so the larger fitting
        // length wins. The bar is then 500 / 3 ≈ 166.7 px long.
        double step = Math.pow(10.0, Math.floor(Math.log10(maxMeters)));
        double meters = step;
        for (double factor : new double[]{2.0, 5.0}) {
            if (step * factor <= maxMeters) {
                meters = step * factor;
            }
        }
        float length = (float) (meters / metersPerScreenPixel);
        float x = this.leftMargin;
        float y = canvas.getHeight() - this.bottomMargin;
        // The end ticks are half the label's text size high. The label sits at the top of the
        // ticks, indented by a quarter of the text size.
        float tick = this.textPaint.getTextSize() / 2.0F;
        canvas.drawLine(x, y, x + length, y, this.linePaint);
        canvas.drawLine(x, y, x, y - tick, this.linePaint);
        canvas.drawLine(x + length, y, x + length, y - tick, this.linePaint);
        String text = DistanceFormatter.formatDistance(meters, false, null).format(this.context, FormatStyle2.NORMAL);
        canvas.drawText(text, x + tick / 2.0F, y - tick, this.textPaint);
    }
}
