/*
 * Stores the arguments of one of four composable calls so that invoke can replay that call with a
 * Composer and a change flag. kind picks the target: 0 calls CardKt.e, 1 calls ContextMenuUiKt.g,
 * 2 calls DragHandleKt.g, and any other value calls MenuKt.d. The fields first through fourth are
 * stored untyped and cast back in invoke, so each must hold the type its kind's branch expects.
 * The modifier and the two stored flag words are passed with every call.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.MenuKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

public final class ComposeSlotLambda implements TwoArgFunction {

    /**
     * Chooses the branch in invoke. The two typed constructors fix it at 1 or 3; the general
     * constructor takes it from the caller.
     */
    public final int kind;
    /**
     * first through fourth keep each kind's arguments in the order its branch casts them. For kind
     * 0 these are a Shape, CardColors, CardElevation and a ComposeFunction3.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Modifier modifier;
    public final Object fourth;
    /**
     * changed and changedTwo are passed on unchanged as the two ints placed just before the
     * Composer.
     */
    public final int changed;
    public final int changedTwo;

    /**
     * General constructor, the only way to build kinds 0 and 2. The caller must pass objects that
     * match that kind's casts.
     */
    public ComposeSlotLambda(Modifier modifier, Object first, Object second, Object third, Object fourth, int changed, int changedTwo, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.changed = changed;
        this.changedTwo = changedTwo;
    }

    /**
     * Kind 1 arguments. i and i2 become changed and changedTwo.
     */
    public ComposeSlotLambda(PopupPositionProvider popupPositionProvider, ComposeNodeFactory statePool, Modifier modifier, ContextMenuColors colors, SingleArgFunction onItemClick, int i, int i2) {
        this.kind = 1;
        this.first = popupPositionProvider;
        this.second = statePool;
        this.modifier = modifier;
        this.third = colors;
        this.fourth = onItemClick;
        this.changed = i;
        this.changedTwo = i2;
    }

    /**
     * Kind 3 arguments, which invoke reaches through its default branch.
     */
    public ComposeSlotLambda(MutableTransitionState transitionState, MutableState state, ScrollState scrollState, Modifier modifier, ComposeFunction3 expandTransition, int i, int i2) {
        this.kind = 3;
        this.first = transitionState;
        this.second = state;
        this.third = scrollState;
        this.modifier = modifier;
        this.fourth = expandTransition;
        this.changed = i;
        this.changedTwo = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changedAny) {
        switch (this.kind) {
            case 0:
                Shape shape = (Shape) this.first;
                CardColors colors = (CardColors) this.second;
                CardElevation elevation = (CardElevation) this.third;
                ComposeFunction3 container = (ComposeFunction3) this.fourth;
                Composer composer2 = (Composer) composer;
                // The caller's flag is unboxed and passed last, after the Composer.
                int changed1 = ((Integer) changedAny).intValue();
                return CardKt.e(modifier, shape, colors, elevation, container, changed, changedTwo, composer2, changed1);
            case 1:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) this.first;
                ComposeNodeFactory state = (ComposeNodeFactory) this.second;
                ContextMenuColors colors2 = (ContextMenuColors) this.third;
                SingleArgFunction onItemClick = (SingleArgFunction) this.fourth;
                Composer composer3 = (Composer) composer;
                int changed2 = ((Integer) changedAny).intValue();
                return ContextMenuUiKt.g(popupPositionProvider, state, modifier, colors2, onItemClick, changed, changedTwo, composer3, changed2);
            case 2:
                DragHandleSizes handleSizes = (DragHandleSizes) this.first;
                DragHandleColors colors3 = (DragHandleColors) this.second;
                DragHandleShapes handleShapes = (DragHandleShapes) this.third;
                MutableInteractionSource interactionSource = (MutableInteractionSource) this.fourth;
                Composer composer4 = (Composer) composer;
                int changed3 = ((Integer) changedAny).intValue();
                return DragHandleKt.g(modifier, handleSizes, colors3, handleShapes, interactionSource, changed, changedTwo, composer4, changed3);
            // Kind 3 and any unknown kind land here, so a wrong kind value makes the fields be
            // cast as menu arguments.
            default:
                MutableTransitionState transitionState2 = (MutableTransitionState) this.first;
                MutableState expandState = (MutableState) this.second;
                ScrollState scrollState = (ScrollState) this.third;
                ComposeFunction3 expandTransition = (ComposeFunction3) this.fourth;
                Composer composer5 = (Composer) composer;
                int changed4 = ((Integer) changedAny).intValue();
                return MenuKt.d(transitionState2, expandState, scrollState, modifier, expandTransition, changed, changedTwo, composer5, changed4);
        }
    }
}
