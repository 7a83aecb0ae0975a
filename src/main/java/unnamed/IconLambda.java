/*
 * Draws one of several tinted Material icons as a composable body shaped as a Function2 taking a
 * composer and an int, with kind choosing the icon. Each branch first asks the composer whether
 * the body must run and otherwise skips to the end of the group. While composition tracing is
 * active, each branch wraps the icon call in trace start and end markers. The tint is stored as a
 * long and passed to the icon unchanged.
 */
package unnamed;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.ClearKt;
import androidx.compose.material.icons.filled.DeleteKt;
import androidx.compose.material.icons.filled.MoreVertKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.miberen.germany.R;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final int kind;
    public final long tint;

    public IconLambda(long tint, int kind) {
        this.kind = kind;
        this.tint = tint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Zero draws Clear, one and two draw MoreVert, and any other kind draws Delete.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // The first argument is true unless the low two bits of changed equal 2. With
                // changed 2 it is false, so the composer may skip the body and skipToGroupEnd runs
                // instead.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The trace calls only run while a trace is in progress, and the start and end
                    // markers are kept paired inside the executed branch.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1679592364, changed, -1, "com.miberen.mapapp.jpc.DisableStopLocationsDialogFragment.StopItemRow.<anonymous>.<anonymous> (DisableStopLocationsDialogFragment.kt:189)");
                    }

                    // The content description is the fixed English text "Remove", not a string
                    // resource.
                    IconKt.Icon_ww6aTOc_3(ClearKt.getClear(Icons.INSTANCE.getDefault()), "Remove", null, this.tint, (Composer)composerArg, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer)composerArg).skipToGroupEnd();
                }
            }
            return Unit.INSTANCE;
            case 1: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                int defaultValue = JPCCachedMapsListActivity.DEFAULT_VALUE;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1069098304, changed, -1, "com.miberen.mapapp.jpc.JPCCachedMapsListActivity.ActiveCacheTaskView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCCachedMapsListActivity.kt:387)");
                    }

                    // The content description comes from the localized "more" string resource and
                    // is looked up through the same composer.
                    IconKt.Icon_ww6aTOc_3(MoreVertKt.getMoreVert(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.more, (Composer)composerArg, 0), null, this.tint, (Composer)composerArg, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer)composerArg).skipToGroupEnd();
                }
            }
            return Unit.INSTANCE;
            case 2: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1089953355, changed, -1, "com.miberen.mapapp.lrt.ActiveTaskView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCLRTViews.kt:55)");
                    }

                    // Draws the same icon and description as kind one; only the trace key and
                    // label differ.
                    IconKt.Icon_ww6aTOc_3(MoreVertKt.getMoreVert(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.more, (Composer)composerArg, 0), null, this.tint, (Composer)composerArg, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer)composerArg).skipToGroupEnd();
                }
            }
            return Unit.INSTANCE;
            default: {
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                int defaultValue = ManageCachedDataActivity.DEFAULT_VALUE;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1154972030, changed, -1, "com.miberen.mapapp.jpc.ManageCachedDataActivity.TrashIconButton.<anonymous> (ManageCachedDataActivity.kt:264)");
                    }

                    // The content description comes from the delete_cached_data string resource.
                    IconKt.Icon_ww6aTOc_3(DeleteKt.getDelete(Icons.INSTANCE.getDefault()), StringResources_androidKt.stringResource(R.string.delete_cached_data, (Composer)composerArg, 0), null, this.tint, (Composer)composerArg, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    ((Composer)composerArg).skipToGroupEnd();
                }
            }
            return Unit.INSTANCE;
        }
    }
}
