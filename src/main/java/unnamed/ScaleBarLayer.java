/*
 * Map overlay whose constructor reads sizes and colors from resources and configures text paints,
 * keeping a CodeLookup in labelCache; drawing only touches that cache while the layer is visible.
 * getLabel returns the class's own name, whatever context is passed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;

public final class ScaleBarLayer extends MapOverlay {
    public final CodeLookup labelCache;

    public ScaleBarLayer(Context ctx, float textSize) {
        super();
        Object defaultLookup = CodeLookup.DEFAULT;
        ctx.getResources().getDimensionPixelSize(R.dimen.dip128);
        CodeLookup lookup = new CodeLookup(27);
        new BBox84();
        Paint fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(ctx.getResources().getDimension(R.dimen.dp5));
        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
        ctx.getResources().getDimension(R.dimen.sp12);
        ContextCompat.getColor(ctx, R.color.mc_blue1);
        ContextCompat.getColor(ctx, R.color.gray_eee);
        this.labelCache = lookup;
        new MapIconProvider(ctx);
        new ArrayList<>();
        new RectF();
        float dip1 = ctx.getResources().getDimension(R.dimen.dip1);
        Paint labelPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        labelPaint.setTextSize(ctx.getResources().getDimension(R.dimen.dp16));
        labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(0.0f);
        labelPaint.setColor(Color.BLACK);
        float dp2 = ctx.getResources().getDimension(R.dimen.dp2);
        // The outline paint starts as a copy of the label paint, so it inherits bold typeface,
        // centered alignment and text size before switching to a white stroke.
        Paint outlinePaint = new Paint(labelPaint);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp2);
        outlinePaint.setColor(Color.WHITE);
        int col = Color.parseColor("#ff333333");
        labelPaint.setColor(col);
        outlinePaint.setColor(DialogUtils.withAlpha(col, 255));
        // This later setColor replaces the color set just above, so the outline ends with the
        // color parsed here.
        outlinePaint.setColor(Color.parseColor("#cceeeeee"));
        // Label size is the given textSize reduced by the dip1 dimension, applied to both paints
        // so fill and outline line up.
        float labelSize = textSize - dip1;
        labelPaint.setTextSize(labelSize);
        outlinePaint.setTextSize(labelSize);
        // Example: a 30px label gives 3px, so dp2 wins when it is larger; at 60px the outline is
        // 6px unless dp2 exceeds that.
        outlinePaint.setStrokeWidth(Math.max(dp2, labelSize / 10.0f));
        new Location("");
        new Location("");
        ctx.getResources().getDimension(R.dimen.dp24);
    }

    @Override
    public final void drawOverlay(Canvas canvas, MapView mapView, MapViewport2 viewport, Matrix twd) {
        if (visible) {
            // getClass throws NullPointerException if labelCache is null, so this check only runs
            // while visible.
            labelCache.getClass();
        }
    }

    @Override
    public final String getLabel(Context ctx) {
        return ScaleBarLayer.class.getName();
    }
}
