/*
 * On each invoke, supplies the activity's ViewModelStore for kind 0, or its default view model
 * creation extras for any other kind. Both are read from the activity at call time, not at
 * construction.
 */
package unnamed;

import com.miberen.mapapp.messages.MessageListActivity;
import kotlin.jvm.functions.Function0;

public final class ViewModelStoreSupplier implements Function0 {
    public final int kind;

    public final MessageListActivity activity;

    public ViewModelStoreSupplier(MessageListActivity messageListActivity, int i) {
        this.kind = i;
        this.activity = messageListActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
