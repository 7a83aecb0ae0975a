/*
 * Lets one two-argument function class serve two unrelated composable calls. The constructor used
 * fixes kind, and invoke casts the shared Object fields back to the types that constructor stored.
 * Kind 0 passes two strings, a Class, an int, a ComposeViewAdapter and a long to a static helper
 * on ComposeViewAdapter. Kind 1 forwards a factory, a long, sheet properties, an Animatable, a
 * function and an int to a ModalBottomSheet helper. The field names are shared by both kinds, so
 * under kind 0 they hold values of other types.
 */
package unnamed;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.ModalBottomSheetProperties;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.tooling.ComposeViewAdapter;

public final class ModalSheetLambda implements BinaryFunction {
    public final Object $content;
    public final long $durationMillis;
    public final int kind;
    public final Object $sheetState;
    public final Object $shape;
    public final Object $tonalElevation;
    public final int $totalDuration$inlined;

    /**
     * Sets kind 0. Here $shape and $sheetState hold strings, $content a Class and $tonalElevation
     * a ComposeViewAdapter.
     */
    public ModalSheetLambda(String shape, String sheetState, Class content, int totalDuration, ComposeViewAdapter tonalElevation, long durationMillis) {
        this.kind = 0;
        this.$shape = shape;
        this.$sheetState = sheetState;
        this.$content = content;
        this.$totalDuration$inlined = totalDuration;
        this.$tonalElevation = tonalElevation;
        this.$durationMillis = durationMillis;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch's casts match what its constructor stored. Only kinds 0 and 1 are ever set,
        // so the default branch is reached only from the second constructor.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The Composer and the unboxed Integer from invoke are appended after the captured
                // values. A null Integer throws NullPointerException.
                return ComposeViewAdapter.g((String) this.$shape, (String) this.$sheetState, (Class) this.$content, this.$totalDuration$inlined, (ComposeViewAdapter) this.$tonalElevation, this.$durationMillis, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return ModalBottomSheet_androidKt.d((ComposeNodeFactory) this.$shape, this.$durationMillis, (ModalBottomSheetProperties) this.$sheetState, (Animatable) this.$content, (BinaryFunction) this.$tonalElevation, this.$totalDuration$inlined, composer2, intValue2);
        }
    }

    /**
     * Sets kind 1. Here $durationMillis holds the long given here and $totalDuration$inlined holds
     * the trailing int.
     */
    public ModalSheetLambda(ComposeNodeFactory shape, long durationMillis, ModalBottomSheetProperties sheetState, Animatable content, BinaryFunction tonalElevation, int totalDuration) {
        this.kind = 1;
        this.$shape = shape;
        this.$durationMillis = durationMillis;
        this.$sheetState = sheetState;
        this.$content = content;
        this.$tonalElevation = tonalElevation;
        this.$totalDuration$inlined = totalDuration;
    }
}
