package unnamed;

import android.graphics.Canvas;

/**
 * Something drawn as a label at a screen point. anchorSide says on which side of the point the
 * label stands: TOP above it, BOTTOM below it, CENTER on it.
 */
public abstract class Label {
    public AnchorPosition anchorSide = AnchorPosition.CENTER;

    /**
     * Draws the label at x/y, turned by rotation degrees around that point.
     */
    public abstract void draw(Canvas canvas, float x, float y, float rotation);

    public final void draw(Canvas canvas, float x, float y) {
        draw(canvas, x, y, 0.0F);
    }

    /**
     * Draws the label at x/y keeping it upright on a map turned by mapRotation degrees.
     */
    public final void drawAt(Canvas canvas, float x, float y, float mapRotation) {
        draw(canvas, x, y, -mapRotation);
    }

    public final void drawAt(Canvas canvas, float x, float y) {
        draw(canvas, x, y, 0.0F);
    }
}
