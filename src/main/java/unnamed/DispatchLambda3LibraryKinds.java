package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue;
import androidx.compose.foundation.gestures.ContentInViewNode;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt;
import androidx.compose.foundation.text.BasicSecureTextField_androidKt$platformAllowsRevealLastTyped$settingsObserver$1$1;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.ContentResolverForSecureTextField;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.material.BackdropScaffoldKt;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerDefaults;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.SelectedRangeInfo;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.adaptive.layout.DockedEdge;
import androidx.compose.material3.adaptive.layout.DragToResizeState;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.focus.FocusState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.input.EditCommand;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.window.embedding.EmbeddingCompat;
import androidx.window.embedding.EmbeddingInterfaceCompat;

/**
 * The code of {@link DispatchLambda3} that the build's DispatchLambda3 no longer has, moved here
 * unchanged from the first commit's DispatchLambda3: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 0, 2-9, 12-13, 15-18, 20-24
 * and 26-28 of invoke(). Each block keeps its first-commit lines and order; the comment before it
 * names the first-commit line and the members it stood in. Nothing of the app builds them, so this
 * file stays out of the build.
 */
final class DispatchLambda3LibraryKinds {

    // DispatchLambda3 line 97, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
            case 0:
                return AbstractClickableNode.c((MutableInteractionSource) this.firstCapture, (PressInteraction.Cancel) this.secondCapture, (Throwable) arg);

    // DispatchLambda3 line 192, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
                return sl4.a;
            case 2:
                return AwaitFirstLayoutModifier.Node.a((AwaitFirstLayoutModifier.Node) this.firstCapture, (AwaitFirstLayoutModifier) this.secondCapture, (RelativeLayoutBounds) arg);
            case 3:
                return BackdropScaffoldKt.C((Placeable.PlacementScope) arg, (Placeable) this.firstCapture, (ArrayList) this.secondCapture);
            case 4:
                return BackdropScaffoldKt.z((BackdropScaffoldState) this.firstCapture, (ch0) this.secondCapture, (SemanticsPropertyReceiver) arg);
            case 5:
                return BasicSecureTextField_androidKt.a((ContentResolverForSecureTextField) this.firstCapture, (BasicSecureTextField_androidKt$platformAllowsRevealLastTyped$settingsObserver$1$1) this.secondCapture, (DisposableEffectScope) arg);
            case 6:
                return BasicTextFieldKt.v((TextFieldValue) this.firstCapture, (q51) this.secondCapture, (TextFieldValue) arg);
            case 7:
                return BasicTooltipKt.e((ch0) this.firstCapture, (TooltipState) this.secondCapture, (FocusState) arg);
            case 8:
                return BorderModifierNode.a((Path) this.firstCapture, (Brush) this.secondCapture, (ContentDrawScope) arg);
            case 9:
                return BorderModifierNode.e((Outline.Generic) this.firstCapture, (Brush) this.secondCapture, (ContentDrawScope) arg);

    // DispatchLambda3 line 227, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
                return sl4.a;
            case 12:
                return BottomSheetScaffoldKt.m((BottomSheetState) this.firstCapture, (ch0) this.secondCapture, (SemanticsPropertyReceiver) arg);
            case 13:
                return androidx.compose.material3.BottomSheetScaffoldKt.i((ch0) this.firstCapture, (SheetState) this.secondCapture, (Float) arg);

    // DispatchLambda3 line 240, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
            case 15:
                return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) this.firstCapture, (ContentInViewNode.Request) this.secondCapture, (Throwable) arg);
            case 16:
                return ContextMenuAreaKt.c((f51) this.firstCapture, (ContextMenuState) this.secondCapture, (Offset) arg);
            case 17:
                return CoreTextFieldKt.e((LegacyTextFieldState) this.firstCapture, (Brush) this.secondCapture, (ContentDrawScope) arg);
            case 18:
                return CoreTextFieldSemanticsModifierNode.b((CoreTextFieldSemanticsModifierNode) this.firstCapture, (SemanticsPropertyReceiver) this.secondCapture, (AnnotatedString) arg);

    // DispatchLambda3 line 258, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
                return sl4.a;
            case 20:
                return DatePickerKt.A((SelectedRangeInfo) this.firstCapture, (DatePickerColors) this.secondCapture, (ContentDrawScope) arg);
            case 21:
                return DateRangePickerDefaults.d((String) this.firstCapture, (String) this.secondCapture, (SemanticsPropertyReceiver) arg);
            case 22:
                return DefaultModalWideNavigationRailOverride.c((ch0) this.firstCapture, (Animatable) this.secondCapture, (Float) arg);
            case 23:
                return ((DragToResizeState.Companion) null).b((DockedEdge) this.firstCapture, (LayoutDirection) this.secondCapture, (List) arg);
            case 24:
                return EditProcessor.a((EditCommand) this.firstCapture, (EditProcessor) this.secondCapture, (EditCommand) arg);

    // DispatchLambda3 line 376, in: public final class DispatchLambda3 > public final Object invoke(Object arg) > switch (this.classId)
                return sl4.a;
            case 26:
                return EmbeddingCompat.a((EmbeddingInterfaceCompat.EmbeddingCallbackInterface) this.firstCapture, (EmbeddingCompat) this.secondCapture, (List) arg);
            case 27:
                return FocusableNode.a((MutableInteractionSource) this.firstCapture, (Interaction) this.secondCapture, (Throwable) arg);
            case 28:
                return FontFamilyResolverImpl.c((FontFamilyResolverImpl) this.firstCapture, (TypefaceRequest) this.secondCapture, (q51) arg);
}
