/*
 * Builds the paints for a shape style from app colors and dimensions and passes three of them to
 * PaintStyle. styleKind 1 gives stroke paints for the normal and highlighted outlines plus a fill
 * paint. Any other value gives a round-capped line paint of width dp3, a highlighted stroke of
 * width dp6, and a null third paint.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

import java.util.Objects;

public final class HighlightShapeStyle extends PaintStyle {
    public HighlightShapeStyle(Context context, int styleKind) {
        super(Objects.requireNonNull(context),
                styleKind == 1 ? DisplayUtils.strokePaint(context, ContextCompat.getColor(context, R.color.shape_stroke))
                        : DisplayUtils.linePaint(context, ContextCompat.getColor(context, R.color.shape_fill),
                        context.getResources().getDimension(R.dimen.dp3), Paint.Cap.ROUND),
                styleKind == 1 ? DisplayUtils.strokePaint(context, ContextCompat.getColor(context, R.color.shape_stroke_highlighted))
                        : DisplayUtils.strokePaint(context, ContextCompat.getColor(context, R.color.shape_stroke_highlighted),
                        context.getResources().getDimension(R.dimen.dp6)),
                styleKind == 1 ? DisplayUtils.fillPaint(ContextCompat.getColor(context, R.color.shape_fill)) : null);
    }
}
