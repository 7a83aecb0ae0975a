package unnamed;

import android.content.Context;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.InfiniteRepeatableSpec;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.material.BottomDrawerValue;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetValue;
import androidx.compose.material.DrawerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SlotReader;
import androidx.compose.runtime.changelist.ChangeList;
import androidx.compose.ui.unit.Density;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

/**
 * Kinds 0 to 6 and the default branch of {@link DelegatingLambda}, moved here unchanged: they are
 * lambdas of library code (Compose tooltips, bottom sheets, drawers, the composer, infinite
 * transitions and swipe-to-dismiss), not of the app, and call the libraries' non-public synthetic
 * functions. Nothing of the app builds them, so this file stays out of the build.
 */
public final class DelegatingLambdaLibraryKinds implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object callback;

    @Override
    public final Object invoke() {
        // Each branch casts the fields to the types its call needs, so a value stored in the wrong
        // slot fails here with a ClassCastException.
        switch (this.kind) {
            case 0:
                return BasicTooltipKt.a((Function0) this.callback, (TooltipState) this.first, (CoroutineScope) this.second, (MutableState) this.third);
            case 1:
                return BottomSheetScaffoldKt.p((BottomSheetValue) this.callback, (Density) this.first, (AnimationSpec) this.second, (Function1) this.third);
            case 2:
                return ComposerImpl.d((ComposerImpl) this.callback, (ChangeList) this.first, (SlotReader) this.second, (MovableContentStateReference) this.third);
            case 3:
                return DrawerKt.t((BottomDrawerValue) this.callback, (Density) this.first, (Function1) this.second, (AnimationSpec) this.third);
            case 4:
                return InfiniteTransitionKt.a(this.callback, (InfiniteTransition.TransitionAnimationState) this.first, this.second, (InfiniteRepeatableSpec) this.third);
            case 5:
                return ModalBottomSheetKt.b((SheetState) this.first, (CoroutineScope) this.second, (Animatable) this.third, (Function0) this.callback);
            case 6:
                return NavigationDrawerKt.d((DrawerState) this.callback, (Density) this.first, (FiniteAnimationSpec) this.second, (FiniteAnimationSpec) this.third);
            default:
                // Every kind not listed above ends up here, including out-of-range values.
                return SwipeToDismissBoxKt.h((SwipeToDismissBoxValue) this.callback, (Density) this.first, (Function1) this.second, (Function1) this.third);
        }
    }

    /**
     * Always kind 5. The scope goes into second and the animatable into third, matching the casts
     * in case 5.
     */
    public DelegatingLambdaLibraryKinds(SheetState sheetState, CoroutineScope scope, Animatable animatable, Function0 callback) {
        this.kind = 5;
        this.first = sheetState;
        this.second = scope;
        this.third = animatable;
        this.callback = callback;
    }

    /**
     * General constructor for the remaining kinds. The arguments come in the order callback,
     * first, second, third, which is not the order the calls in invoke use.
     */
    public DelegatingLambdaLibraryKinds(Object callback, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
