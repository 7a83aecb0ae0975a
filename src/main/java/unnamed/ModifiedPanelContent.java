/*
 * Keeps the arguments of a composable call so it can be run again. invoke takes the Composer,
 * reads the int only to unbox it, and calls e04.a once more with the saved state, modifier and
 * elevation.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function2;

public final class ModifiedPanelContent extends g62 implements Function2 {
    public final SnapshotState state;
    public final Modifier modifier;
    public final float elevation;
    public final int changed;

    public ModifiedPanelContent(SnapshotState snapshotState, Modifier modifier, float f, int i) {
        super(2);
        this.state = snapshotState;
        this.modifier = modifier;
        this.elevation = f;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The lowest bit is set on the saved flags before RecomposeScopeImplKt.updateChangedFlags
        // adjusts them for the repeated call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        e04.a(this.state, this.modifier, this.elevation, composer, updateChangedFlags);
        return sl4.a;
    }
}
