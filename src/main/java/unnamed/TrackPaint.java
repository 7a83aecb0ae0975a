/*
 * Builds a StyledPaint in one of two colour sets picked by i. A value of 1 gives the track set: a
 * track_blue stroke with track_green and track_orange extras. Any other value gives the route set:
 * a route_green stroke with route_blue and route_orange extras. The three parts come from static
 * helpers because they must be computed before the super call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.miberen.germany.R;

public final class TrackPaint extends StyledPaint {
    public TrackPaint(Context context, int i) {
        super(createPaint(context, i), getSecondaryColor(context, i), getTertiaryColor(context, i));
    }

    /**
     * Both styles share the dp3 dimension as stroke width, STROKE style, and round caps and joins.
     */
    private static Paint createPaint(Context context, int i) {
        context.getClass();
        switch (i) {
            default:
                Paint createAntiAliasedPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
                createAntiAliasedPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.dp3));
                createAntiAliasedPaint.setStyle(Paint.Style.STROKE);
                // setAlphaComponent with 255 makes the resource colour fully opaque, whatever
                // alpha it had; the helpers below do the same.
                createAntiAliasedPaint.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.track_blue), 255));
                createAntiAliasedPaint.setStrokeCap(Paint.Cap.ROUND);
                createAntiAliasedPaint.setStrokeJoin(Paint.Join.ROUND);
                // The route paint is a copy of the track_blue base, recoloured to route_green. It
                // keeps every other setting of that base, including whatever
                // createAntiAliasedPaint set.
                Paint paint = new Paint(createAntiAliasedPaint);
                paint.setColor(ContextCompat.getColor(context, R.color.route_green));
                return paint;
            case 1:
                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setStrokeWidth(context.getResources().getDimension(R.dimen.dp3));
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.track_blue), 255));
                paint2.setStrokeCap(Paint.Cap.ROUND);
                paint2.setStrokeJoin(Paint.Join.ROUND);
                return paint2;
        }
    }

    private static int getSecondaryColor(Context context, int i) {
        switch (i) {
            default:
                return ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.route_blue), 255);
            case 1:
                return ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.track_green), 255);
        }
    }

    private static int getTertiaryColor(Context context, int i) {
        switch (i) {
            default:
                return ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.route_orange), 255);
            case 1:
                return ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.track_orange), 255);
        }
    }
}
