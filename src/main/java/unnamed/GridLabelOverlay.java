package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

/**
 * The coordinates of the map center (overlay 103), written at the bottom center of the view, in
 * the coordinate format chosen in the settings. offsetY moves the text up.
 */
public final class GridLabelOverlay extends MapOverlay {
    public final Context context;
    public final int offsetY;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridLabelOverlay(Context context, int offsetY) {
        this.context = context.getApplicationContext();
        this.offsetY = offsetY;
        this.textPaint.setTextSize(context.getResources().getDimension(R.dimen.sp12));
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(Color.BLACK);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 mapViewport2, Matrix matrix) {
        AGeoPoint center = MapView.createGeoPoint(mapView);
        String text = CoordConverter.format(CoordConverterPrefsKt.getCoordConverter(this.context), center);
        canvas.drawText(text, canvas.getWidth() / 2.0F, canvas.getHeight() - this.textPaint.getTextSize() - this.offsetY, this.textPaint);
    }
}
