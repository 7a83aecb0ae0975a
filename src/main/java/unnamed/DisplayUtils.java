package unnamed;

import android.content.Context;
import android.graphics.Paint;

import com.miberen.germany.R;

/**
 * Paints for drawing shapes on the map.
 */
public final class DisplayUtils {
    /** An anti-aliased stroke paint of the color, dp2 wide. */
    public static Paint strokePaint(Context context, int color) {
        return strokePaint(context, color, context.getResources().getDimension(R.dimen.dp2));
    }

    /** An anti-aliased stroke paint of the color and width. */
    public static Paint strokePaint(Context context, int color, float width) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    /** A stroke paint with round joins and the given cap, for lines. */
    public static Paint linePaint(Context context, int color, float width, Paint.Cap cap) {
        Paint paint = strokePaint(context, color, width);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(cap);
        return paint;
    }

    /** An anti-aliased fill paint of the color. */
    public static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }
}
