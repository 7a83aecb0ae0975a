/*
 * Holds the paints for drawing map labels and a distance readout on a Canvas. The constructor
 * sizes them from dimension resources and colours them white. applyAttributes overrides colour and
 * size from XML attributes, and setTextColor and setTextSize change them afterwards. draw strokes
 * outlinePaint and then fills textPaint at the same point, while drawLabel uses subPaint for the
 * bottom-right distance text.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.miberen.germany.R;

public final class LabelPainter {
    public static final int RED_COLOR = Color.parseColor("#aaff0000");
    public static final int ORANGE_COLOR = Color.parseColor("#aacc3300");
    public static final int BROWN_COLOR = Color.parseColor("#aa996600");
    public static final int GREEN_COLOR = Color.parseColor("#aa00cc00");
    public final Context context;
    public int textColor;
    public int backgroundColor;
    public float textSize;
    public final Paint textPaint;
    public final Paint subPaint;
    public final float padding;
    /**
     * The halo drawn around map labels; maxWidth is the longest label in characters.
     */
    public final Paint outlinePaint;
    /**
     * At Integer.MAX_VALUE no text is ever longer, so draw cuts nothing until this is lowered.
     */
    public int maxWidth = Integer.MAX_VALUE;

    public LabelPainter(Context ctx) {
        this.context = ctx;
        float resId = ctx.getResources().getDimension(R.dimen.dp3);
        this.padding = resId;
        // Opaque white is the default until applyAttributes runs.
        this.textColor = Color.WHITE;
        this.backgroundColor = Color.WHITE;
        resId = ctx.getResources().getDimension(R.dimen.dp24);
        this.textSize = resId;
        Paint textPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(resId);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(this.backgroundColor);
        this.textPaint = textPaint;
        Paint subPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        subPaint.setTextAlign(Paint.Align.RIGHT);
        subPaint.setTextSize(ctx.getResources().getDimension(R.dimen.sp12));
        subPaint.setTypeface(Typeface.SANS_SERIF);
        subPaint.setColor(this.backgroundColor);
        this.subPaint = subPaint;
        // The copy takes textPaint's settings at this moment: centre alignment, bold face, size
        // and white colour. setTextColor and applyAttributes later change only textPaint's colour,
        // so the halo keeps its constructor colour, while setTextSize and applyAttributes keep its
        // size in step.
        Paint outlinePaint = new Paint(textPaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dip2));
        this.outlinePaint = outlinePaint;
    }

    public final void setTextColor(int color) {
        this.textColor = color;
        this.textPaint.setColor(color);
    }

    public final void setTextSize(float size) {
        this.textSize = size;
        this.textPaint.setTextSize(size);
        this.outlinePaint.setTextSize(size);
    }

    /**
     * Draws a map label centred on x with its baseline at y: the halo first, the text on top. Text
     * longer than maxWidth characters is cut and ends in an ellipsis.
     */
    public final void draw(Canvas canvas, String text, float x, float y) {
        // The cut keeps maxWidth characters and adds an ellipsis; with maxWidth 5, "Hamburg"
        // becomes "Hambu…", six characters.
        String label = text.length() > this.maxWidth ? text.substring(0, this.maxWidth) + "…" : text;
        // Stroking before filling lets the fill cover the inner half of the stroke, so only the
        // outer edge shows as a halo.
        canvas.drawText(label, x, y, this.outlinePaint);
        canvas.drawText(label, x, y, this.textPaint);
    }

    public static void drawLabel(LabelPainter painter, Canvas canvas, DistanceValue value, int width, int height) {
        Paint paint0 = painter.textPaint;
        String dist = value.format(painter.context, FormatStyle2.NORMAL);
        // subPaint is right-aligned, so this x is the text's right edge: the distance ends padding
        // pixels in from the right and bottom of the width-by-height area. The optional unit below
        // shares that baseline and is centred with textPaint.
        canvas.drawText(dist, ((float) width) - painter.padding, ((float) height) - painter.padding, painter.subPaint);
        String unit = value.unit;
        if (unit != null) {
            canvas.drawText(unit, ((float) width) / 2.0F, ((float) height) - painter.padding, paint0);
        }
    }

    public final void applyAttributes(AttributeSet attributes) {
        // The indices below are positions within R.styleable.LabelPainterColors and R.styleable.LabelPainterText.
        TypedArray a = this.context.obtainStyledAttributes(attributes, R.styleable.LabelPainterColors);
        this.textColor = a.getColor(0, this.textColor);
        this.backgroundColor = a.getColor(2, this.backgroundColor);
        // Each TypedArray is recycled before the next is obtained. A background colour in the text
        // attribute set is read after the one in the colour set, so it wins when both are present.
        a.recycle();
        a = this.context.obtainStyledAttributes(attributes, R.styleable.LabelPainterText, 0, 0);
        this.textSize = a.getFloat(1, this.textSize);
        this.backgroundColor = a.getColor(0, this.backgroundColor);
        a.recycle();
        // The fields reach the paints only after both reads, so any attribute that is absent keeps
        // the value already held.
        this.subPaint.setColor(this.backgroundColor);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setTextSize(this.textSize);
        this.outlinePaint.setTextSize(this.textSize);
    }
}
