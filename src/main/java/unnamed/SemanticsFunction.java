/*
 * Two shared single-argument functions chosen by kind. Kind 0 halves an IntSize2 value, and any
 * other kind marks a semantics receiver as a traversal group.
 */
package unnamed;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

public final class SemanticsFunction extends Lambda implements Function1 {
    public static final SemanticsFunction splitHalf = new SemanticsFunction(1, 0);
    public static final SemanticsFunction traversalGroup = new SemanticsFunction(1, 1);

    public final int kind;

    public SemanticsFunction(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0: {
                // Halves the value; values below 2 give null.
                int value = ((IntSize2) p).value;
                IntSize2 half;
                // Values below 2 give null, for example 1; otherwise integer division rounds down,
                // so 7 becomes 3 and 2 becomes 1.
                if (value < 2) {
                    half = null;
                } else {
                    int halved = value / 2;
                    IntSize2.checkValid(halved);
                    half = new IntSize2(halved);
                }
                return half;
            }
            default: {
                // Used by the traversalGroup instance; it returns Unit because the function only
                // sets the flag.
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p;
                SemanticsPropertiesKt.setTraversalGroup(receiver, true);
                return Unit.INSTANCE;
            }
        }
    }
}
