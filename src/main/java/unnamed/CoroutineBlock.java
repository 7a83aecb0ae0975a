package unnamed;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body launched on the main dispatcher; kind 10 runs the pending action on the activity.
 * The completion argument is not kept.
 */
public final class CoroutineBlock implements Function2 {
    public final FragmentActivity activity;
    public final PendingAction action;
    public final int kind;

    public CoroutineBlock(FragmentActivity activity, PendingAction action, Object completion, int kind) {
        this.activity = activity;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Kind 10 is the only kind.
        this.action.run(this.activity);
        return Unit.INSTANCE;
    }
}
