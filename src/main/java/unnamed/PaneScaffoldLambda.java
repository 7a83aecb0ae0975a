/*
 * A two-argument Compose function object that renders a three-pane scaffold. It passes every value
 * captured in its constructor, plus the composer and changed value it is invoked with, to
 * ThreePaneScaffoldKt. kind selects the overload: 0 calls h with value as a
 * ThreePaneScaffoldValue, and any other kind calls e with value as a ThreePaneScaffoldState.
 */
package unnamed;

import androidx.compose.material3.adaptive.layout.PaneExpansionState;
import androidx.compose.material3.adaptive.layout.PaneScaffoldDirective;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldHorizontalOrder;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldKt;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldState;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldValue;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class PaneScaffoldLambda implements Fn2 {
    public final int kind;
    public final Modifier modifier;
    public final PaneScaffoldDirective directive;
    /**
     * Typed Object so one class can carry either a ThreePaneScaffoldValue or a
     * ThreePaneScaffoldState. Its type must match kind, or invoke fails its cast.
     */
    public final Object value;
    public final ThreePaneScaffoldHorizontalOrder order;
    public final ComposeFunction3 primaryPane;
    public final ComposeFunction3 secondaryPane;
    public final PaneExpansionState expansionState;
    public final QuadFunction paneState;
    public final ComposeFunction3 tertiaryPane;
    public final int index;
    public final int count;

    public PaneScaffoldLambda(Modifier modifier, PaneScaffoldDirective directive, Object value, ThreePaneScaffoldHorizontalOrder order,
            ComposeFunction3 primaryPane, ComposeFunction3 secondaryPane, PaneExpansionState expansionState, QuadFunction paneState,
            ComposeFunction3 tertiaryPane, int index, int count, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.directive = directive;
        this.value = value;
        this.order = order;
        this.primaryPane = primaryPane;
        this.secondaryPane = secondaryPane;
        this.expansionState = expansionState;
        this.paneState = paneState;
        this.tertiaryPane = tertiaryPane;
        this.index = index;
        this.count = count;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // composer must be a Composer and changed an Integer. All other values are forwarded
        // unchanged, in the constructor's order, with index and count passed as plain ints.
        switch (kind) {
            case 0: {
                return ThreePaneScaffoldKt.h(modifier, directive, (ThreePaneScaffoldValue) value, order, primaryPane, secondaryPane, expansionState, paneState, tertiaryPane, index, count, (Composer) composer, (Integer) changed);
            }
            default: {
                return ThreePaneScaffoldKt.e(modifier, directive, (ThreePaneScaffoldState) value, order, primaryPane, secondaryPane, expansionState, paneState, tertiaryPane, index, count, (Composer) composer, (Integer) changed);
            }
        }
    }
}
