/*
 * Each case maps one switchId to an action on the stored target and the single argument obj, and
 * returns its result. Most cases cast both values and hand them to a Compose library helper. Cases
 * 14, 18, 19 and 23 instead write a field reached through the target and return unit. Cases 0 and
 * 1 turn collection elements and map entries into text, and they replace any reference back to the
 * container with a placeholder.
 */
package unnamed;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BottomDrawerState;
import androidx.compose.material.DrawerKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.adaptive.layout.DragToResizeState;
import androidx.compose.material3.adaptive.layout.DragToResizeStateKt;
import androidx.compose.material3.adaptive.layout.internal.DelegableSemanticsPropertyReceiver;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.material3.internal.ChildSemanticsNode;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.compose.ui.tooling.animation.AnimationSearch;
import androidx.compose.ui.tooling.data.Group;
import androidx.compose.ui.unit.Density;
import java.io.IOException;
import java.util.Map;

/**
 * The code of {@link MultiCaseLambda3} that the build's MultiCaseLambda3 no longer has, moved here
 * unchanged from the first commit's MultiCaseLambda3: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 0-1 and 3-27 of invoke() and
 * the method entryToString. Each block keeps its first-commit lines and order; the comment before
 * it names the first-commit line and the members it stood in. Nothing of the app builds them, so
 * this file stays out of the build.
 */
final class MultiCaseLambda3LibraryKinds {

    // MultiCaseLambda3 line 88, in: public final class MultiCaseLambda3 > public final Object invoke(Object obj) > switch (switchId)
            case 0:
                /**
                 * The comparison is by identity, not equals. An element that is the collection
                 * itself prints as "(this Collection)", so the collection's text never contains
                 * itself. Any other element goes through String.valueOf, so a null element prints
                 * as "null".
                 */
                return (u1) target == obj ? "(this Collection)" : String.valueOf(obj);

            case 1:
                /**
                 * The target is the map that holds the entry. It is passed along so entryToString
                 * can spot keys or values that point back to that map.
                 */
                return entryToString((c3) target, (Map.Entry) obj);

    // MultiCaseLambda3 line 124, in: public final class MultiCaseLambda3 > public final Object invoke(Object obj) > switch (switchId)
            case 3:
                /**
                 * Cases 3 to 13 each cast target and obj to the types the called helper declares.
                 * A value of another type fails here with a ClassCastException before the helper
                 * runs.
                 */
                return AndroidCursorHandle_androidKt.d((OffsetProvider) target, (SemanticsPropertyReceiver) obj);

            case 4:
                return AnimationSearch.AnimateContentSizeSearch.b((AnimationSearch.AnimateContentSizeSearch) target,
                        (Modifier.Element) obj);

            case 5:
                return AppBarKt.r((BottomAppBarScrollBehavior) target, (Float) obj);

            case 6:
                return AppBarKt.o((BottomAppBarState) target, (AnimationScope) obj);

            case 7:
                return BackdropScaffoldState.b((BackdropScaffoldState) target, (Float) obj);

            case 8:
                return BasicTextContextMenuProviderKt.c((BasicTextContextMenuProvider) target, (DisposableEffectScope) obj);

            case 9:
                return BasicTextFieldKt.f((TextFieldSelectionState) target, (DisposableEffectScope) obj);

            case 10:
                return BasicTooltipKt.g((TooltipState) target, (DisposableEffectScope) obj);

            case 11:
                return androidx.compose.foundation.BasicTooltipKt.a((BasicTooltipState) target, (DisposableEffectScope) obj);

            case 12:
                return BorderModifierNode.b((BorderModifierNode) target, (CacheDrawScope) obj);

            case 13:
                return CacheDrawScopeDragShadowCallback.b((CacheDrawScopeDragShadowCallback) target, (ContentDrawScope) obj);

            case 14: {
                n10 holder = (n10) target;
                Boolean checked = (Boolean) obj;
                // The Boolean from obj is stored unchanged in the holder's c, and the case returns
                // unit rather than the stored value.
                holder.c.setValue(checked);
                return unit;
            }

            case 15:
                return ChildSemanticsNode.a((SemanticsPropertyReceiver) target, (TraversableNode) obj);

            case 16:
                return ComposeViewAdapter.b((ComposeViewAdapter) target, (Group) obj);

            case 17:
                return ContextMenuGesturesKt.a((ContextMenuState) target, (Offset) obj);

            case 18: {
                ri0 source = (ri0) target;
                a91 value = (a91) obj;
                // The state object comes from source.x() on every call, and its d field is then
                // set to obj.
                ws3 state = source.x();
                state.d = value;
                return unit;
            }

            case 19: {
                vi0 holder = (vi0) target;
                Integer value = (Integer) obj;
                // The Integer is stored as it is in the holder's c, boxing included, so a null obj
                // becomes a null field.
                holder.c = value;
                return unit;
            }

            case 20:
                return DatePickerKt.v((wz2) target, (SemanticsPropertyReceiver) obj);

            case 21:
                return DefaultSingleRowTopAppBarOverride.b((SingleRowTopAppBarOverrideScope) target, (Float) obj);

            case 22:
                return DefaultTwoRowsTopAppBarOverride.a((TwoRowsTopAppBarOverrideScope) target, (Float) obj);

            case 23: {
                oq0 owner = (oq0) target;
                IOException exception = (IOException) obj;
                // When this case receives an IOException, it sets the owner's q flag to true and
                // returns unit.
                owner.q = true;
                return unit;
            }

            case 24:
                return DragGestureNode.a((DragGestureNode) target, (PointerType) obj);

            case 25:
                return DragToResizeStateKt.a((DragToResizeState) target, (DelegableSemanticsPropertyReceiver) obj);

            case 26:
                return DrawerKt.s((BottomDrawerState) target, (Density) obj);

            // case 27 (the shape style editor) stands in FragmentLambda.java.

    // MultiCaseLambda3 line 397, in: public final class MultiCaseLambda3
    private static final CharSequence entryToString(c3 map, Map.Entry entry) {
        // The result has the form key=value. For example, the entry 7 → "a" gives "7=a", and an
        // entry whose key is the map itself and whose value is 5 gives "(this Map)=5".
        StringBuilder sb = new StringBuilder();
        Object key = entry.getKey();
        // Identity is checked for the key and the value separately, so an entry can have either
        // side, or both, replaced with "(this Map)".
        if (key == map) {
            key = "(this Map)";
        }
        sb.append(key);
        sb.append('=');
        Object value = entry.getValue();
        // The value gets the same check as the key, so an entry whose value is its own map also
        // prints a placeholder instead of the map.
        if (value == map) {
            value = "(this Map)";
        }
        sb.append(value);

        // The builder is turned into a String, which is returned as the CharSequence the method
        // declares.
        return sb.toString();
    }
}
