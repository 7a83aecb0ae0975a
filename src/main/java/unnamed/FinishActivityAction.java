/*
 * Acts as a no-argument callback that finishes the captured running-tasks activity and returns
 * Unit.
 */
package unnamed;

import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0<Unit> {
    public final int kind;

    public final JPCCurrentlyRunningTasksActivity activity;

    @Override
    public final Unit invoke() {
        // Every kind value leads to the same steps: finish the activity, then return Unit.
        switch (kind) {
            case 0:
                final Unit instance = Unit.INSTANCE;
                // finish() only asks the system to close the activity, and the callback returns
                // straight afterwards.
                this.activity.finish();
                return instance;
            default:
                final Unit instance2 = Unit.INSTANCE;
                this.activity.finish();
                return instance2;
        }
    }

    public FinishActivityAction(final JPCCurrentlyRunningTasksActivity activity, final int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }
}
