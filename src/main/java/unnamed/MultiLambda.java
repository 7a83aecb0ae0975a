/*
 * Packs a composable call and its arguments into a Function2, to be invoked later with a Composer
 * and an Integer. The kind picks one of eight Compose targets; four stored objects and two int
 * flag words are forwarded, and the target's result is returned. The constructors differ in which
 * parameter lands in which field, and invoke casts each field to the type its target expects.
 */
package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.material.Colors;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.window.PopupPositionProvider;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MultiLambda implements Function2 {
    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    /**
     * The argument position this field fills depends on kind: first for kind 7, second for kinds 3
     * and 4, third for kinds 0, 2, 5 and 6, and fourth for kind 1. Kinds 5 and 6 cast it to
     * Typography and Shapes respectively.
     */
    public final Object modifier;
    /**
     * flagsA and flagsB are forwarded unchanged to every target except kind 2, which rewrites
     * flagsA first.
     */
    public final int flagsA;
    public final int flagsB;

    /**
     * Stores its objects so that kinds 0, 2, 5 and 6 receive them in parameter order. For kinds 3
     * or 4 they would arrive second, third, first, fourth. The last int is the kind.
     */
    public MultiLambda(Object object, Object object2, Object object3, Object object4, int n, int n2, int n3) {
        this.kind = n3;
        this.arg1 = object;
        this.arg2 = object2;
        this.modifier = object3;
        this.arg3 = object4;
        this.flagsA = n;
        this.flagsB = n2;
    }

    /**
     * Stores its arguments so that kinds 3 and 4 forward them in this same parameter order.
     */
    public MultiLambda(Function0 composeNodeFactory, Modifier modifier, LazyLayoutPrefetchState lazyLayoutPrefetchState, Object content, int n, int n2, int n3) {
        this.kind = n3;
        this.arg2 = composeNodeFactory;
        this.modifier = modifier;
        this.arg1 = lazyLayoutPrefetchState;
        this.arg3 = content;
        this.flagsA = n;
        this.flagsB = n2;
    }

    /**
     * Fixes kind 1; invoke passes the painter, color producer, string and modifier in this order.
     */
    public MultiLambda(Painter painter, ColorProducer colorProducer, String string2, Modifier modifier, int n, int n2) {
        this.kind = 1;
        this.arg1 = painter;
        this.arg2 = colorProducer;
        this.arg3 = string2;
        this.modifier = modifier;
        this.flagsA = n;
        this.flagsB = n2;
    }

    /**
     * Fixes kind 7; invoke passes the modifier, selection, function1 and function2 in this order.
     */
    public MultiLambda(Modifier modifier, Selection selection, Function1 function1, Function2 function2, int n, int n2) {
        this.kind = 7;
        this.modifier = modifier;
        this.arg1 = selection;
        this.arg3 = function1;
        this.arg2 = function2;
        this.flagsA = n;
        this.flagsB = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int n = this.kind;
        Object object4 = this.modifier;
        Object object5 = this.arg1;
        Object object6 = this.arg3;
        Object object7 = this.arg2;
        int n2 = this.flagsA;
        int n3 = this.flagsB;
        // Any kind outside 0 to 6 takes the default branch. Every branch except kind 2 passes the
        // flags and both invoke arguments straight through, with the first cast to Composer and
        // the second to Integer, and returns the target's own result.
        switch (n) {
            default: {
                return SelectionContainerKt.i((Modifier)object4, (Selection)object5, (Function1)object6, (Function2)object7, n2, n3, (Composer)object, (Integer)object2);
            }
            case 6: {
                return androidx.compose.material.MaterialThemeKt.a((Colors)object5, (androidx.compose.material.Typography)object7, (androidx.compose.material.Shapes)object4, (Function2)object6, n2, n3, (Composer)object, (Integer)object2);
            }
            case 5: {
                return MaterialThemeKt.d((ColorScheme)object5, (Shapes)object7, (Typography)object4, (Function2)object6, n2, n3, (Composer)object, (Integer)object2);
            }
            case 4: {
                return LazyLayoutKt.d((Function0)object7, (Modifier)object4, (LazyLayoutPrefetchState)object5, (LazyLayoutMeasurePolicy)object6, n2, n3, (Composer)object, (Integer)object2);
            }
            case 3: {
                return LazyLayoutKt.c((Function0)object7, (Modifier)object4, (LazyLayoutPrefetchState)object5, (Function2)object6, n2, n3, (Composer)object, (Integer)object2);
            }
            case 2: {
                // Kind 2 ignores the Integer argument and sets bit 0 of flagsA before
                // RecomposeScopeImplKt.updateChangedFlags, so flagsA 6 becomes 7. It passes flagsB
                // unchanged and returns Unit itself.
                JpcCommonsKt.inlineLabelAndValue((String)object5, (String)object7, (TextStyle)object4, (TextStyle)object6, (Composer)object, RecomposeScopeImplKt.updateChangedFlags(n2 | 1), n3);
                return Unit.INSTANCE;
            }
            case 1: {
                return IconKt.f((Painter)object5, (ColorProducer)object7, (String)object6, (Modifier)object4, n2, n3, (Composer)object, (Integer)object2);
            }
            case 0: {
                return ContextMenuUiKt.b((PopupPositionProvider)object5, (Function0)object7, (Modifier)object4, (Function1)object6, n2, n3, (Composer)object, (Integer)object2);
            }
        }
    }
}
