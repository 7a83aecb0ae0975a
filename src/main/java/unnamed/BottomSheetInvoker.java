/*
 * Defers a call on a bottom sheet state and a launch scope until invoke() runs. The mode given at
 * construction picks the target: mode 0 calls BottomSheetScaffoldKt.k, and any other mode calls
 * BottomSheetScaffoldKt.f. The boolean that either one returns comes back boxed as an Object.
 */
package unnamed;

import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetState;

public final class BottomSheetInvoker implements ComposeNodeFactory {
    public final int mode;
    public final BottomSheetState sheetState;
    public final LaunchScope scope;

    public BottomSheetInvoker(BottomSheetState sheetState, LaunchScope scope, int mode) {
        this.mode = mode;
        this.sheetState = sheetState;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        LaunchScope scope = this.scope;
        BottomSheetState sheetState = this.sheetState;
        boolean result;
        switch (mode) {
            case 0:
                result = BottomSheetScaffoldKt.k(sheetState, scope);
                break;
            // Every non-zero mode lands here, not only 1, so a negative or large mode also calls
            // f.
            default:
                result = BottomSheetScaffoldKt.f(sheetState, scope);
                break;
        }
        return result;
    }
}
