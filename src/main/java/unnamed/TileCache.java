/*
 * Each draw projects the box's north-west and south-east corners into the reused points nw and se,
 * then either strokes the rectangle between them or fills four bands around it; bbox and mode are
 * read anew on every draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

/**
 * Shows a bounding box on the map: as its outline (CONTOUR) or by shading everything outside it
 * (MASK). overlayId is the id it was created under.
 */
public final class TileCache extends MapOverlay {
    public final int overlayId;
    public BBox84 bbox;
    public ContourMaskMode mode = ContourMaskMode.CONTOUR;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScreenPoint nw = new ScreenPoint();
    public final ScreenPoint se = new ScreenPoint();

    public TileCache(Context context, BBox84 bbox, int overlayId) {
        this.bbox = bbox;
        this.overlayId = overlayId;
        this.paint.setColor(Color.parseColor("#ff3333cc"));
        this.paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip2));
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        BBox84 box = this.bbox;
        if (box == null) {
            return;
        }
        // Both corners come from one locked read, so code that changes the box under its lock
        // cannot alter it between the two reads.
        synchronized (box) {
            projectPoint(mapView, new AGeoPoint(box.getNorth(), box.getWest()), matrix, this.nw);
            projectPoint(mapView, new AGeoPoint(box.getSouth(), box.getEast()), matrix, this.se);
        }
        if (this.mode == ContourMaskMode.MASK) {
            this.paint.setStyle(Paint.Style.FILL);
            float w = canvas.getWidth();
            float h = canvas.getHeight();
            // The four bands cover the canvas except the box: on 1000x800 with nw (200,100) and se
            // (700,500) they are top y 0..100, bottom y 500..800, then left x 0..200 and right x
            // 700..1000 between y 100 and 500.
            canvas.drawRect(0.0F, 0.0F, w, this.nw.y, this.paint);
            canvas.drawRect(0.0F, this.se.y, w, h, this.paint);
            canvas.drawRect(0.0F, this.nw.y, this.nw.x, this.se.y, this.paint);
            canvas.drawRect(this.se.x, this.nw.y, w, this.se.y, this.paint);
        } else {
            // The paint is shared by both modes, so its style is set again on every draw.
            this.paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(this.nw.x, this.nw.y, this.se.x, this.se.y, this.paint);
        }
    }
}
