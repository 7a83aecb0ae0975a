/*
 * Replays one text composable for a stored string: kind 0 draws a bottom-sheet title, 1 small
 * text, 2 body text, and any other kind an error panel. Each branch passes the stored mask, with
 * its lowest bit set, through updateChangedFlags before the call, and every branch returns Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StringComposableAdapter implements Function2 {
    public final int kind;
    public final String text;
    public final int changedFlags;

    public StringComposableAdapter(String text, int changedFlags, int kind) {
        this.kind = kind;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        String str = this.text;
        int flags = this.changedFlags;
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        switch (kind) {
            case 0:
                // Example: stored flags of 6 become 6 | 1 = 7 before updateChangedFlags, and a
                // mask that is already odd stays unchanged.
                BottomSheetCommons.BottomSheetTitle(str, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 1:
                BottomSheetCommons.BottomSheetSmallText(str, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            case 2:
                BottomSheetCommons.BottomSheetBodyText(str, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
            default:
                JpcCommonsKt.errorPanel(str, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return unit;
        }
    }
}
