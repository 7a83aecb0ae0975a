/*
 * Restarts one of three JPCRestoreActivity content functions when Compose calls it again with a
 * composer. Index 0 calls MainContent, index 1 calls MainContentPortrait, and any other index
 * calls MainContentLandscape. Each call passes the padding and change flags saved at construction.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.miberen.mapapp.backup.JPCRestoreActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RestoreScreenContent implements Function2 {
    public final int index;
    public final JPCRestoreActivity activity;
    public final PaddingValues padding;
    /**
     * These are the change flags of the original call, reused on each restart.
     */
    public final int changed;

    public RestoreScreenContent(JPCRestoreActivity activity, PaddingValues padding, int changed, int index) {
        this.index = index;
        this.activity = activity;
        this.padding = padding;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        int i = this.changed;
        PaddingValues paddingValues = this.padding;
        JPCRestoreActivity activity = this.activity;
        Composer currentComposer = (Composer)composer;
        int changedValue = (Integer)changed;
        switch (index) {
            case 0:
                int i2 = JPCRestoreActivity.DEFAULT_RESULT;
                // Bit 1 is set on the saved flags, which is the Compose restart convention that
                // stops the call from being skipped, and updateChangedFlags prepares them for the
                // new call.
                activity.MainContent(paddingValues, currentComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 1:
                int i3 = JPCRestoreActivity.DEFAULT_RESULT;
                activity.MainContentPortrait(paddingValues, currentComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            default:
                int i4 = JPCRestoreActivity.DEFAULT_RESULT;
                activity.MainContentLandscape(paddingValues, currentComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
        }
    }
}
