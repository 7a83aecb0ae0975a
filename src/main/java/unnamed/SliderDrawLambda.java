/*
 * Draw callback for a slider canvas that casts its two arguments to a DrawScope and an Offset. It
 * forwards them, with the stored colors and enabled flag, to a SliderDefaults drawing function
 * picked by mode.
 */
package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

public final class SliderDrawLambda implements u51 {
    public final int mode;
    public final SliderColors colors;
    public final boolean enabled;

    public SliderDrawLambda(SliderColors sliderColors, boolean z, int i) {
        this.mode = i;
        this.colors = sliderColors;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        DrawScope Canvas = (DrawScope) obj;
        Offset offset = (Offset) obj2;
        // Modes 0 to 3 select t, x, v and g; any other value, such as 7, falls through to s. The
        // chosen function's result is returned as is.
        switch (i) {
            case 0:
                return SliderDefaults.t(this.colors, this.enabled, Canvas, offset);
            case 1:
                return SliderDefaults.x(this.colors, this.enabled, Canvas, offset);
            case 2:
                return SliderDefaults.v(this.colors, this.enabled, Canvas, offset);
            case 3:
                return SliderDefaults.g(this.colors, this.enabled, Canvas, offset);
            default:
                return SliderDefaults.s(this.colors, this.enabled, Canvas, offset);
        }
    }
}
