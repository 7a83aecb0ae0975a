/*
 * Adapts a PaneExpansionState calculation to an int-to-int function. invoke unboxes the Integer
 * argument and calls PaneExpansionState.a when mode is 0, or e for any other mode. It passes the
 * stored offset and state and boxes the int result.
 */
package unnamed;

import androidx.compose.material3.adaptive.layout.PaneExpansionState;

public final class PaneExpansionInvoker implements q51 {
    public final int mode;
    public final int offset;
    public final PaneExpansionState state;

    /**
     * Argument order differs from field order: the first int becomes offset, the last becomes
     * mode.
     */
    public PaneExpansionInvoker(int i, PaneExpansionState paneExpansionState, int i2) {
        this.mode = i2;
        this.offset = i;
        this.state = paneExpansionState;
    }

    @Override
    public final Object invoke(Object obj) {
        int result;
        int intValue = ((Integer) obj).intValue();
        if (this.mode == 0) {
            result = PaneExpansionState.a(this.offset, this.state, intValue);
        } else {
            result = PaneExpansionState.e(this.offset, this.state, intValue);
        }
        return Integer.valueOf(result);
    }
}
