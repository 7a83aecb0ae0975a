/*
 * Two-argument composable lambda that stores every slider parameter. When invoked with a Composer
 * and change flags, it forwards them to the material3 SliderKt.u for kind 0, or to the material
 * SliderKt.o for every other kind. colors is typed Object because the two libraries use different
 * SliderColors classes. Each branch casts colors to its own class, so kind must agree with the
 * colors passed in. All other arguments reach both functions in the same order.
 */
package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SliderComposable implements u51 {
    public final int kind;
    public final w70 interactionSource;
    public final q51 valueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final w70 valueRange;
    public final int steps;
    public final f51 onValueChangeFinished;
    public final Object colors;
    public final int paramA;
    public final int paramB;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                SliderColors c = (SliderColors) colors;
                Composer comp = (Composer) composer; 
                // changed arrives boxed and is unboxed to the int the called function expects, so
                // a null would throw here.
                int flags = (Integer) changed;
                return SliderKt.u(interactionSource, valueChange, modifier, enabled,
                        valueRange, steps, onValueChangeFinished, c, paramA,
                        paramB, comp, flags);
            }
            default: {
                androidx.compose.material.SliderColors c = (androidx.compose.material.SliderColors) colors;
                Composer comp = (Composer) composer; 
                int flags = (Integer) changed;
                return androidx.compose.material.SliderKt.o(interactionSource, valueChange, modifier,
                        enabled, valueRange, steps, onValueChangeFinished, c, paramA,
                        paramB, comp, flags);
            }
        }
    }

    /**
     * kind comes last in the constructor, after paramA and paramB, while the other arguments keep
     * the order both slider calls use.
     */
    public SliderComposable(w70 interactionSource, q51 valueChange, Modifier modifier, boolean enabled, w70 valueRange, int steps, f51 onValueChangeFinished, Object colors, int paramA, int paramB, int kind) {
        this.kind = kind;
        this.interactionSource = interactionSource;
        this.valueChange = valueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.valueRange = valueRange;
        this.steps = steps;
        this.onValueChangeFinished = onValueChangeFinished;
        this.colors = colors;
        this.paramA = paramA;
        this.paramB = paramB;
    }
}
