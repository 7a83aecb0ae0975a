/*
 * Wraps four padding values in a one-argument function over InspectorInfo. Variant 0 passes the
 * four values and the InspectorInfo to PaddingKt.b, any other variant passes them to PaddingKt.c,
 * and the function returns that call's result.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.platform.InspectorInfo;

public final class PaddingInfoLambda implements q51 {

    public final int variant;
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    /**
     * variant comes last, after the four values in start, top, end, bottom order.
     */
    public PaddingInfoLambda(float start, float top, float end, float bottom, int variant) {
        this.variant = variant;
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public final Object invoke(Object value) {
        int variant = this.variant;
        float bottom = this.bottom;
        switch (variant) {
            case 0:
                InspectorInfo inspectorInfo = (InspectorInfo) value;
                return PaddingKt.b(this.start, this.top, this.end, bottom, inspectorInfo);
            default:
                InspectorInfo inspectorInfo2 = (InspectorInfo) value;
                return PaddingKt.c(this.start, this.top, this.end, bottom, inspectorInfo2);
        }
    }
}
