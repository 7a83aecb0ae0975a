/*
 * Wraps an AnchoredDraggableState as a no-argument ComposeNodeFactory, and the kind chosen at
 * construction decides which static helper on the state class invoke calls.
 */
package unnamed;

import androidx.compose.material3.internal.AnchoredDraggableState;

public final class AnchoredDraggableAction implements ComposeNodeFactory {
    public final AnchoredDraggableState $state;
    public final int kind;

    public AnchoredDraggableAction(AnchoredDraggableState anchoredDraggableState, int kind) {
        this.kind = kind;
        this.$state = anchoredDraggableState;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 each pick their own helper. Any other value, not only 2, falls through to
        // the third.
        switch (this.kind) {
            case 0:
                return AnchoredDraggableState.a(this.$state);
            case 1:
                return AnchoredDraggableState.f(this.$state);
            default:
                return AnchoredDraggableState.c(this.$state);
        }
    }
}
