/*
 * Compose measure lambda that keeps start and end padding plus a shape, and forwards each
 * MeasureScope, Measurable and Constraints call to one of two HorizontalCenterOpticallyKt
 * measuring functions. kind 0 uses the function taking a CornerBasedShape; any other kind uses the
 * one taking a ShapeWithHorizontalCenterOptically.
 */
package unnamed;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.ShapeWithHorizontalCenterOptically;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

public final class HorizontalCenterOpticallyMeasurePolicy implements ComposeFunction3 {
    // selects which shape variant invoke() measures with
    public final int kind;
    public final float paddingStart;
    public final float paddingEnd;
    public final Shape shape;

    public HorizontalCenterOpticallyMeasurePolicy(float paddingStart, float paddingEnd, Shape shape, int kind) {
        this.kind = kind;
        this.paddingStart = paddingStart;
        this.paddingEnd = paddingEnd;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The shape is cast at measure time, not in the constructor, so a shape of the wrong type
        // for kind fails only when layout runs.
        switch (this.kind) {
            case 0: {
                CornerBasedShape shape = (CornerBasedShape) this.shape;
                // Arguments arrive in the order receiver scope, child measurable, constraints.
                // Both branches pass them on in that order, after the paddings and shape.
                MeasureScope receiver = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                return HorizontalCenterOpticallyKt.b(this.paddingStart, this.paddingEnd, shape, receiver, measurable, constraints);
            }
            default: {
                ShapeWithHorizontalCenterOptically shapeWithHorizontalCenterOptically = (ShapeWithHorizontalCenterOptically) this.shape;
                MeasureScope receiver2 = (MeasureScope) obj;
                Measurable measurable = (Measurable) obj2;
                Constraints constraints = (Constraints) obj3;
                return HorizontalCenterOpticallyKt.a(this.paddingStart, this.paddingEnd, shapeWithHorizontalCenterOptically, receiver2, measurable, constraints);
            }
        }
    }
}
