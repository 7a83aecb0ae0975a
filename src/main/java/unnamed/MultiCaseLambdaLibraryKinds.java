package unnamed;

import androidx.activity.compose.BackHandlerKt$BackHandler$backCallback$1$1;
import androidx.compose.material3.EnterAlwaysSearchBarScrollBehavior;

/**
 * The code of {@link MultiCaseLambda} that the build's MultiCaseLambda no longer has, moved here
 * unchanged from the first commit's MultiCaseLambda: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 2-9, 11-16 and 23-28 of
 * invoke(). Each block keeps its first-commit lines and order; the comment before it names the
 * first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class MultiCaseLambdaLibraryKinds {

    // MultiCaseLambda line 155, in: public final class MultiCaseLambda > public final Object invoke(Object string) > switch (this.$$case_id)
            case 2:
                return AccessibilityServiceStateProvider_androidKt.b((LifecycleOwner) this.$primary, (q51) this.$tertiary,
                        (Producer) this.$secondary, (DisposableEffectScope) string);
            case 3:
                return AppBarKt.x((ValueRef) this.$primary, (TopAppBarState) this.$tertiary, (ValueRef) this.$secondary,
                        (AnimationScope) string);
            case 4:
                return AppBarKt.e((ValueRef) this.$primary, (BottomAppBarState) this.$tertiary, (ValueRef) this.$secondary,
                        (AnimationScope) string);
            case 5:
                return BackHandlerKt.b((OnBackPressedDispatcher) this.$primary, (LifecycleOwner) this.$tertiary,
                        (BackHandlerKt$BackHandler$backCallback$1$1) this.$secondary, (DisposableEffectScope) string);
            case 6:
                return BasicTextFieldKt.t((q51) this.$primary, (MutableState) this.$tertiary, (MutableState) this.$secondary,
                        (TextFieldValue) string);
            case 7:
                return BasicTooltipKt.d((String) this.$primary, (TaskScope) this.$tertiary, (TooltipState) this.$secondary,
                        (SemanticsPropertyReceiver) string);
            case 8:
                return androidx.compose.foundation.BasicTooltipKt.c((String) this.$primary, (TaskScope) this.$tertiary,
                        (BasicTooltipState) this.$secondary, (SemanticsPropertyReceiver) string);
            case 9:
                return CoreTextFieldKt.g((LegacyTextFieldState) this.$primary, (TextFieldValue) this.$tertiary,
                        (OffsetMapping) this.$secondary, (DrawScope) string);

    // MultiCaseLambda line 237, in: public final class MultiCaseLambda > public final Object invoke(Object string) > switch (this.$$case_id)
            case 11:
                return DefaultTextContextMenuDropdownProvider_androidKt.j((TextContextMenuData) this.$primary,
                        (Context) this.$tertiary, (TextContextMenuSession) this.$secondary, (ContextMenuScope) string);
            case 12:
                return DragHandleKt.b((DragHandleShapes) this.$primary, (State) this.$tertiary, (MutableState) this.$secondary,
                        (GraphicsLayerScope) string);
            case 13:
                return DragHandleKt.a((DragHandleColors) this.$primary, (State) this.$tertiary, (MutableState) this.$secondary,
                        (DrawScope) string);
            case 14:
                return DrawerKt.E((String) this.$primary, (DrawerState) this.$tertiary, (TaskScope) this.$secondary,
                        (SemanticsPropertyReceiver) string);
            case 15:
                return DrawerKt.D((String) this.$primary, (BottomDrawerState) this.$tertiary, (TaskScope) this.$secondary,
                        (SemanticsPropertyReceiver) string);
            case 16:
                return ((EnterAlwaysSearchBarScrollBehavior.Companion) null)
                        .a((Producer) this.$primary, (AnimationSpec) this.$tertiary, (DecayAnimationSpec) this.$secondary,
                                (List) string);

    // MultiCaseLambda line 368, in: public final class MultiCaseLambda > public final Object invoke(Object string) > switch (this.$$case_id)
            case 23:
                return LazyStaggeredGridMeasureKt.a((List) this.$primary, (LazyStaggeredGridMeasureContext) this.$tertiary,
                        (LazyLayoutMeasureScope) this.$secondary, (Placeable.PlacementScope) string);
            case 24:
                return LazyStaggeredGridMeasureKt.c((LazyStaggeredGridMeasureContext) this.$primary, (ArrayList) this.$tertiary,
                        (LazyLayoutMeasureScope) this.$secondary, (Placeable.PlacementScope) string);
            case 25:
                return LifecycleEffectKt.o((LifecycleOwner) this.$primary, (Lifecycle.Event) this.$tertiary,
                        (State) this.$secondary, (DisposableEffectScope) string);
            case 26:
                return LifecycleEffectKt.p((LifecycleOwner) this.$primary, (LifecycleStartStopEffectScope) this.$tertiary,
                        (q51) this.$secondary, (DisposableEffectScope) string);
            case 27:
                return LifecycleEffectKt.l((LifecycleOwner) this.$primary, (LifecycleResumePauseEffectScope) this.$tertiary,
                        (q51) this.$secondary, (DisposableEffectScope) string);
            case 28:
                return LiveDataAdapterKt.b((LiveData) this.$primary, (LifecycleOwner) this.$tertiary,
                        (MutableState) this.$secondary, (DisposableEffectScope) string);
            // Every id not listed above, including negative ones, runs this case. It fails only if
            // the fields have other types.

    // MultiCaseLambda line 389, in: public final class MultiCaseLambda > public final Object invoke(Object string) > switch (this.$$case_id) > default:
                return MenuKt.a((MutableState) this.$primary, (State) this.$tertiary, (State) this.$secondary,
                        (GraphicsLayerScope) string);
}
