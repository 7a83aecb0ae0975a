/*
 * Holds the arguments of one of two Compose calls and replays them when invoked with a Composer
 * and an int. The constructor chosen fixes kind: the first stores a tooltip's position provider,
 * state, scope and content and leads to BasicTooltipKt, the second stores a shape, node factory,
 * colors and content and leads to TimePickerKt. The shared Object fields hold different types per
 * kind, so invoke must cast them back according to that same kind.
 */
package unnamed;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

public final class ComposeTooltipLambda implements Lambda2 {
    public final int kind;
    /**
     * Typed Object because it carries a PopupPositionProvider for kind 0 and a Shape for kind 1;
     * state and scope are shared the same way.
     */
    public final Object position;
    public final Object state;
    public final Object scope;
    public final boolean enabled;
    public final LambdaBase content;
    public final int changed;

    public ComposeTooltipLambda(PopupPositionProvider position, BasicTooltipState state, TaskScope scope, boolean enabled,
            Lambda2 content, int changed) {
        kind = 0;
        this.position = position;
        this.state = state;
        this.scope = scope;
        this.enabled = enabled;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                {
                    PopupPositionProvider positionProvider = (PopupPositionProvider) this.position;
                    BasicTooltipState tooltipState = (BasicTooltipState) this.state;
                    TaskScope coroutineScope = (TaskScope) this.scope;
                    Lambda2 tooltipContent = (Lambda2) this.content;
                    Composer composer = (Composer) arg0;
                    // arg1 is unboxed from Integer, so a null or non-Integer value throws here.
                    int force = (Integer) arg1;
                    return BasicTooltipKt.f(positionProvider, tooltipState, coroutineScope, enabled, tooltipContent, changed,
                            composer, force);
                }
            default:
                {
                    Shape shape = (Shape) this.position;
                    ComposeNodeFactory factory = (ComposeNodeFactory) this.state;
                    TimePickerColors colors = (TimePickerColors) this.scope;
                    ComposeFunction3 contentFunction = (ComposeFunction3) this.content;
                    Composer composer = (Composer) arg0;
                    int force = (Integer) arg1;
                    return TimePickerKt.u(enabled, shape, factory, colors, contentFunction, changed, composer, force);
                }
        }
    }

    public ComposeTooltipLambda(boolean enabled, Shape position, ComposeNodeFactory state, TimePickerColors scope,
            ComposeFunction3 content, int changed) {
        // Kind 1 sends invoke to the default branch, whose casts match the parameter types of this
        // constructor.
        kind = 1;
        this.enabled = enabled;
        this.position = position;
        this.state = state;
        this.scope = scope;
        this.content = content;
        this.changed = changed;
    }
}
