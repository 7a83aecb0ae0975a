package unnamed;

import android.content.Context;
import android.graphics.Paint;

/**
 * Paints of a drawn shape: the line, the outline drawn under it while highlighted or flinging,
 * and the fill (may be null). widthScale turns a stroke width in dp into pixels.
 */
public abstract class PaintStyle {
    public final Paint strokePaint;
    public final Paint outlinePaint;
    public final Paint fillPaint;
    public final float widthScale;

    public PaintStyle(Context context, Paint strokePaint, Paint outlinePaint, Paint fillPaint) {
        this.strokePaint = strokePaint;
        this.outlinePaint = outlinePaint;
        this.fillPaint = fillPaint;
        this.widthScale = context.getResources().getDisplayMetrics().density;
    }
}
