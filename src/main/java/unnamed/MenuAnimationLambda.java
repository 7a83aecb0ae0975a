/*
 * Function1 holding five captured values, whose id, fixed by the constructor used, selects the
 * call in invoke. Id 0 forwards flag, the stored state objects and a GraphicsLayerScope argument
 * to MenuKt.c. Id 1 forwards the two OffsetRef values, the selection state, flag, the Handle and
 * an Offset argument to TextFieldSelectionState.j.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class MenuAnimationLambda implements Function1 {
    public final int id;
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Object third;
    public final Object fourth;

    /**
     * Sets id 1; the Handle goes into third and the selection state into second, matching the
     * casts in invoke.
     */
    public MenuAnimationLambda(OffsetRef first, OffsetRef fourth, Handle third, TextFieldSelectionState second, boolean flag) {
        this.id = 1;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        Object obj2 = this.fourth;
        Object obj3 = this.third;
        Object obj4 = this.second;
        Object obj5 = this.first;
        switch (i) {
            case 0:
                // The casts must match the constructor that set id; an argument of the wrong type
                // throws ClassCastException.
                return MenuKt.c(this.flag, (MutableTransitionState) obj5, (MutableState) obj4, (State) obj3, (State) obj2, (GraphicsLayerScope) obj);
            default:
                return TextFieldSelectionState.j((OffsetRef) obj5, (TextFieldSelectionState) obj4, this.flag, (Handle) obj3, (OffsetRef) obj2, (Offset) obj);
        }
    }

    public MenuAnimationLambda(boolean flag, MutableTransitionState first, MutableState second, State third, State fourth) {
        this.id = 0;
        this.flag = flag;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
