/*
 * Shared base of grid overlays. The constructor derives three line paints from one colour resource
 * and width, drawLine picks one by level, and drawOverlay and getLabel hand off to the subclass's
 * drawGrid and getTitle. Text size starts at the sp12 dimension and changes through
 * updateTextSize, which setLabelSize calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

/**
 * Base of a coordinate grid overlay: the paints and colours of lines, crossings and labels. A
 * subclass draws the grid in drawGrid and names it in getTitle.
 */
public abstract class GridRenderer extends MapOverlay {
    public float textSize;
    public final int textColor = Color.BLACK;
    public final int strokeColor = Color.parseColor("#ccffffff");
    public final int altTextColor = Color.WHITE;
    public final int altStrokeColor = Color.parseColor("#cc000000");
    public final int majorInnerColor;
    public final int majorOuterColor = Color.WHITE;
    public final int minorInnerColor;
    public final int minorOuterColor = Color.parseColor("#ccffffff");
    public final Paint linePaint;
    public final Paint minorLinePaint;
    public final Paint dashedLinePaint;
    public float lonOffset;
    public float latOffset;
    public float minLabelSpacing;
    public final ScreenPoint pointA = new ScreenPoint();
    public final ScreenPoint pointB = new ScreenPoint();

    public GridRenderer(Context context) {
        // Resource dimensions come back in pixels, already scaled for the display.
        this.textSize = context.getResources().getDimension(R.dimen.sp12);
        int lineColor = ContextCompat.getColor(context, R.color.grid_color_cat0_fg);
        this.majorInnerColor = lineColor;
        this.minorInnerColor = lineColor;
        float width = context.getResources().getDimension(R.dimen.dip1);
        this.linePaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(width);
        this.linePaint.setColor(lineColor);
        // The minor paint copies the finished major paint and lowers its alpha to 204 of 255,
        // about 80 percent. The dashed paint is copied after that, so it keeps the same colour,
        // width and alpha.
        this.minorLinePaint = new Paint(this.linePaint);
        this.minorLinePaint.setAlpha(204);
        this.dashedLinePaint = new Paint(this.minorLinePaint);
        // Dashes and gaps are both one line width long, for example 3 px on and 3 px off where
        // dip1 is 3 px.
        this.dashedLinePaint.setPathEffect(new DashPathEffect(new float[]{width, width}, 0.0F));
    }

    public abstract String getTitle(Context context);

    public abstract void drawGrid(Canvas canvas, MapView mapView, MapViewport2 mapViewport, Matrix matrix);

    public void updateTextSize(float size) {
        this.textSize = size;
    }

    public final void setLabelSize(float size) {
        // Goes through the overridable updateTextSize so that a subclass can react to the new
        // size.
        updateTextSize(size);
    }

    /** Level 0 draws a major line, level 1 a minor one, higher levels a dashed one. */
    public final void drawLine(Canvas canvas, ScreenPoint a, ScreenPoint b, int level) {
        // Any level above 1 falls back to the dashed paint.
        Paint paint = level == 0 ? this.linePaint : level == 1 ? this.minorLinePaint : this.dashedLinePaint;
        canvas.drawLine(a.x, a.y, b.x, b.y, paint);
    }

    @Override
    public String getLabel(Context context) {
        return getTitle(context);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // Final, so every grid draws only through drawGrid.
        drawGrid(canvas, mapView, mapViewport2, matrix);
    }
}
