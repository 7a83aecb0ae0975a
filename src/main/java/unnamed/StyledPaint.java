package unnamed;

import android.graphics.Paint;

public class StyledPaint {
    public final Paint fillPaint;
    public final int startColor;
    public final int endColor;
    public Paint paint;
    public Paint borderPaint;
    public boolean drawBackground;

    /**
     * drawBackground (a white ground under the path) is true only while the constructor runs and
     * false once it returns; borderPaint starts null.
     */
    public StyledPaint(Paint paint, int startColor, int endColor) {
        this.paint = paint;
        this.drawBackground = true;
        this.startColor = startColor;
        this.endColor = endColor;
        this.fillPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.drawBackground = false;
    }
}
