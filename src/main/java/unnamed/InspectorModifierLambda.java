/*
 * One-argument function whose kind picks a static library helper. It passes that helper the stored
 * start and end floats together with the argument, cast to DraggableAnchorsConfig for kind 0 and
 * to InspectorInfo otherwise.
 */
package unnamed;

import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material.DraggableAnchorsConfig;
import androidx.compose.material.DrawerKt;
import androidx.compose.ui.platform.InspectorInfo;

public final class InspectorModifierLambda implements q51 {
    public final int kind;
    public final float start;
    public final float end;

    public InspectorModifierLambda(float start, float end, int kind) {
        this.kind = kind;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object value) {
        // Each branch reads start straight from the field and copies only end to a local. Kinds
        // above 2, and negative kinds, all take the PaddingKt branch.
        switch (this.kind) {
            case 0:
                float end = this.end;
                DraggableAnchorsConfig config = (DraggableAnchorsConfig) value;
                return DrawerKt.d(start, end, config);
            case 1:
                float end1 = this.end;
                InspectorInfo info = (InspectorInfo) value;
                return OffsetKt.c(start, end1, info);
            case 2:
                float end2 = this.end;
                InspectorInfo info2 = (InspectorInfo) value;
                return OffsetKt.a(start, end2, info2);
            default:
                float end3 = this.end;
                InspectorInfo info3 = (InspectorInfo) value;
                return PaddingKt.a(start, end3, info3);
        }
    }
}
