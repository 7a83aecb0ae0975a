/*
 * Keeps the selection frame as four canvas coordinates plus the canvas size. The first drawOverlay
 * call initialises them and remembers the map view. getBBox later projects the frame corners back
 * to geographic coordinates through that view, so it returns null until a draw has happened. When
 * selectionActive is off, drawOverlay still records the view and size but draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

/**
 * The bounding box selection on the map (overlay 15): a frame in screen coordinates with corner
 * handles, the area outside it shaded. getBBox converts the frame to a geographic box.
 */
public final class RouteArrowOverlay extends MapOverlay {
    public final float handleSize;
    public final Paint shadePaint = new Paint();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Frame edges in canvas pixels, taken from initialRect or the default inset on the first draw.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
    /**
     * width is zero only before the first draw, and drawOverlay uses it as its first-draw flag.
     */
    public float width;
    public float height;
    public RectF initialRect;
    public boolean selectionActive = true;
    /**
     * Captured in drawOverlay because getBBox has no other way to reach the view.
     */
    public MapView mapView;

    public RouteArrowOverlay(int handleSize, int shadeColor, int frameColor, float strokeWidth) {
        this.handleSize = handleSize;
        this.shadePaint.setColor(shadeColor);
        this.framePaint.setColor(frameColor);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(strokeWidth);
    }

    /** The frame as a geographic box, or null before the first draw. */
    public BBox84 getBBox() {
        MapView view = this.mapView;
        if (view == null) {
            return null;
        }
        // The frame's top-left corner is taken as north-west and its bottom-right corner as
        // south-east.
        AGeoPoint nw = view.screenToGeoPoint(this.left, this.top, new AGeoPoint());
        AGeoPoint se = view.screenToGeoPoint(this.right, this.bottom, new AGeoPoint());
        if (nw == null || se == null) {
            return null;
        }
        // Passes the north latitude, east longitude, south latitude and west longitude in that
        // order.
        return new BBox84(nw.latitude, se.longitude, se.latitude, nw.longitude);
    }

    /** The box only while the selection is switched on. */
    public BBox84 getSelectedBBox() {
        return this.selectionActive ? getBBox() : null;
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        this.mapView = mapView;
        if (this.width == 0.0F) {
            // First draw: the frame starts at initialRect, or inset by one handle from the edges.
            this.width = canvas.getWidth();
            this.height = canvas.getHeight();
            RectF rect = this.initialRect;
            if (rect == null) {
                // For example, handleSize 40 on a 1080 by 1920 canvas gives a frame from (40, 40)
                // to (1040, 1880).
                rect = new RectF(this.handleSize, this.handleSize, this.width - this.handleSize, this.height - this.handleSize);
            }
            this.left = rect.left;
            this.top = rect.top;
            this.right = rect.right;
            this.bottom = rect.bottom;
        }
        if (!this.selectionActive) {
            return;
        }
        // Two full-width bands go above and below the frame, then two side strips only between top
        // and bottom, so no area is shaded twice.
        canvas.drawRect(0.0F, 0.0F, this.width, this.top, this.shadePaint);
        canvas.drawRect(0.0F, this.bottom, this.width, this.height, this.shadePaint);
        canvas.drawRect(0.0F, this.top, this.left, this.bottom, this.shadePaint);
        canvas.drawRect(this.right, this.top, this.width, this.bottom, this.shadePaint);
        canvas.drawRect(this.left, this.top, this.right, this.bottom, this.framePaint);
        // Each handle is centred on its corner; for example, handleSize 40 extends 20 px each way.
        float h = this.handleSize / 2.0F;
        canvas.drawRect(this.left - h, this.top - h, this.left + h, this.top + h, this.framePaint);
        canvas.drawRect(this.right - h, this.top - h, this.right + h, this.top + h, this.framePaint);
        canvas.drawRect(this.left - h, this.bottom - h, this.left + h, this.bottom + h, this.framePaint);
        canvas.drawRect(this.right - h, this.bottom - h, this.right + h, this.bottom + h, this.framePaint);
    }
}
