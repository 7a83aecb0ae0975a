/*
 * Draws each visible marker in the list by projecting its map position into one reused screen
 * point. It records whether that point falls on the canvas and draws the marker's icon if it has
 * one. When enabled, it writes the marker's info text line by line below the point.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Markers on the map (overlay 104): each item is drawn with its icon at its position, with its info
 * text below when showInfoText is on.
 */
public final class AzimuthOverlay extends MapOverlay {
    public final MapIconProvider iconCache;
    public final CopyOnWriteArrayList<MarkerOverlay> items = new CopyOnWriteArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This point is reused for every item's projection, so drawing allocates no point per marker.
     */
    public final ScreenPoint screenPoint = new ScreenPoint();

    public AzimuthOverlay(Context context) {
        this.iconCache = new MapIconProvider(context);
        this.textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp12));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        ScreenPoint sp = this.screenPoint;
        for (MarkerOverlay item : this.items) {
            if (!item.visible) {
                continue;
            }
            projectPoint(mapView, item.position, matrix, sp);
            // Edges count as on the map; for example, x equal to the canvas width is still
            // visible.
            item.visibleOnMap = sp.x >= 0.0F && sp.y >= 0.0F && sp.x <= canvas.getWidth() && sp.y <= canvas.getHeight();
            MapIconEntry icon = item.drawable;
            if (icon != null) {
                icon.draw(canvas, sp.x, sp.y, 1.0F, false);
            }
            String text = item.infoText;
            if (item.showInfoText && text != null) {
                // The first line sits 1.1 text heights below the point. With a 30 px text size,
                // lines fall at 33 px, 66 px and so on below it.
                float y = sp.y + this.textPaint.getTextSize() * 1.1F;
                for (String line : text.split("\n")) {
                    canvas.drawText(line, sp.x, y, this.textPaint);
                    y += this.textPaint.getTextSize() * 1.1F;
                }
            }
        }
    }
}
