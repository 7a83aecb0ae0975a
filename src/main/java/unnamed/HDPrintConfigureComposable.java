/*
 * A Function2 that re-invokes one of two HDPrintConfigureActivity composables with a stored label:
 * caseIndex 0 calls LabelRow and every other value calls LabelText. Both calls pass the received
 * composer and updateChangedFlags(changedBits | 1), then return Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HDPrintConfigureComposable implements Function2 {
    public final int caseIndex;
    public final HDPrintConfigureActivity activity;
    public final String label;
    /**
     * Captured at construction; the lowest bit is set before updateChangedFlags, so 4 becomes 5.
     */
    public final int changedBits;

    public HDPrintConfigureComposable(HDPrintConfigureActivity activity, String label, int changedBits, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.label = label;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.caseIndex) {
            case 0: {
                int i = ((Integer) flags).intValue();
                // The incoming flags value is not passed on; only the stored changedBits reach the
                // composable.
                this.activity.LabelRow(
                        this.label,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
            // Reached for any caseIndex other than 0, including negatives.
            default: {
                int i = ((Integer) flags).intValue();
                this.activity.LabelText(
                        this.label,
                        (Composer) composer,
                        RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
