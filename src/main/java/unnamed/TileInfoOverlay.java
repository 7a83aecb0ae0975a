/*
 * setResults and drawOverlay lock the overlay, so the list is not replaced while it is being
 * drawn; setResults also clears the marked result, and setSearchResult sets it without taking the
 * lock.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results on the map (overlay 28): a dot for each result, the marked one larger.
 */
public final class TileInfoOverlay extends MapOverlay {
    public final ArrayList<SearchResult> results = new ArrayList<>();
    public SearchResult marker;
    public final float radius;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ScreenPoint screenPoint = new ScreenPoint();

    public TileInfoOverlay(Context context) {
        this.radius = context.getResources().getDimension(R.dimen.dip8);
        this.fillPaint.setColor(Color.parseColor("#ffcc3333"));
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip2));
        this.outlinePaint.setColor(Color.WHITE);
    }

    public final synchronized void setResults(List<SearchResult> results) {
        // The given list's items are copied, so later changes to that list do not reach the
        // overlay.
        this.results.clear();
        this.results.addAll(results);
        this.marker = null;
    }

    public final void setSearchResult(SearchResult result) {
        this.marker = result;
    }

    @Override
    public final synchronized void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        // screenPoint is reused for every result.
        for (SearchResult result : this.results) {
            projectPoint(mapView, new AGeoPoint(result.getLatitude(), result.getLongitude()), matrix, this.screenPoint);
            // The marked result is found by identity, so it must be the same instance as the one
            // in the list; with a radius of 16 px it is drawn at 24 px.
            float r = result == this.marker ? this.radius * 1.5F : this.radius;
            canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, r, this.fillPaint);
            // The white outline is drawn after the fill so that it stays on top.
            canvas.drawCircle(this.screenPoint.x, this.screenPoint.y, r, this.outlinePaint);
        }
    }
}
