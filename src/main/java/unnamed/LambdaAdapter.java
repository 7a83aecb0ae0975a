/*
 * Adapts a two-argument call, taking a Composer and an Integer, into one of three composable
 * functions whose other arguments are captured at construction. The first constructor serves kinds
 * 0 and 1, which pass the same argument list to the menu function of the material library and of
 * the material3 library. The second constructor always sets kind 2, which calls the
 * slider-defaults function. Argument fields are typed Object because their meaning depends on
 * kind, and invoke casts them back.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.AndroidMenu_androidKt;
import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupProperties;

public final class LambdaAdapter implements BinaryFunction {
    public final Object second;
    public final Object first;
    public final Object third;
    public final Modifier modifier;
    public final Object fourth;
    public final boolean enabled;
    public final long longArg;
    public final int firstInt;
    public final int secondInt;

    /**
     * Selects the branch in invoke: 0 or 1 come from the first constructor, 2 from the second.
     */
    public final int kind;

    public LambdaAdapter(boolean enabled, ComposeNodeFactory function, Modifier modifier,
                         long longArg, ScrollState scrollState, PopupProperties popupProperties,
                         TriFunction transform, int firstInt, int secondInt, int kind) {
        // Pass only 0 or 1 here. Any other value reaches the slider branch in invoke, whose casts
        // do not fit these argument types.
        this.kind = kind;
        this.enabled = enabled;
        this.first = function;
        this.modifier = modifier;
        this.longArg = longArg;
        this.second = scrollState;
        this.third = popupProperties;
        this.fourth = transform;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    public LambdaAdapter(SliderDefaults first, MutableInteractionSource second,
                         SliderState third, Modifier modifier, SliderColors fourth, boolean enabled,
                         long longArg, int firstInt, int secondInt) {
        this.kind = 2;

        this.first = first;
        this.second = second;
        this.third = third;
        this.modifier = modifier;
        this.fourth = fourth;
        this.enabled = enabled;
        this.longArg = longArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Every branch casts p1 to Composer and p2 to Integer, so callers must pass exactly those
        // types.
        switch (kind) {
            case 0:
                return AndroidMenu_androidKt.a(enabled, (ComposeNodeFactory) first, modifier,
                        longArg, (ScrollState) second, (PopupProperties) third,
                        (TriFunction) fourth, firstInt, secondInt,
                        (Composer) p1, (Integer) p2);
            case 1:
                return androidx.compose.material3.AndroidMenu_androidKt.b(enabled,
                        (ComposeNodeFactory) first, modifier,
                        longArg, (ScrollState) second, (PopupProperties) third,
                        (TriFunction) fourth, firstInt, secondInt,
                        (Composer) p1, (Integer) p2);
            default:
                return SliderDefaults.l((SliderDefaults) first,
                        (MutableInteractionSource) second,
                        (SliderState) third,
                        modifier, (SliderColors) fourth,
                        enabled, longArg, firstInt, secondInt,
                        (Composer) p1, (Integer) p2);
        }
    }
}
