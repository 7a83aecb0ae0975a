/*
 * Zero-argument provider bound to a JPCImportShapeActivity. Kind 0 returns its ViewModelStore and
 * any other kind returns its default CreationExtras, each read when invoked rather than at
 * construction.
 */
package unnamed;

import com.miberen.mapapp.wizard.JPCImportShapeActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreProvider2 implements Function0 {
    public final int kind;
    public final JPCImportShapeActivity activity;

    public ViewModelStoreProvider2(JPCImportShapeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
