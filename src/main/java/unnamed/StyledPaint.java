package unnamed;

import android.graphics.Paint;

public class StyledPaint {
    public final Paint fillPaint;
    public final int width;
    public final int height;
    public Paint paint;
    public Paint borderPaint;
    public boolean initialized;

    /**
     * initialized is true only while the constructor runs and false once it returns; borderPaint
     * starts null.
     */
    public StyledPaint(Paint paint, int width, int height) {
        this.paint = paint;
        this.initialized = true;
        this.width = width;
        this.height = height;
        this.fillPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.initialized = false;
    }
}
