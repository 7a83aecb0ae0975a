/*
 * Suspend lambda that, when run, publishes the given long-running task as the owner's current task
 * by setting currentTask. Kinds 0 and 1 act the same in every method, and create copies the kind
 * so the new instance keeps it. invoke does not suspend: it builds a new instance with the given
 * completion, calls invokeSuspend on it directly with Unit and then returns Unit.
 */
package unnamed;

import com.miberen.mapapp.lrt.LongRunningTask;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LongRunningTaskSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CurrentTasksViewModel owner;
    public final LongRunningTask task;

    public LongRunningTaskSuspend(CurrentTasksViewModel owner, LongRunningTask task, Continuation completion, int kind) {
        super(2, completion);
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int kind = this.kind;
        LongRunningTask task = this.task;
        CurrentTasksViewModel owner = this.owner;
        switch (kind) {
            case 0:
                return new LongRunningTaskSuspend(owner, task, completion, 0);
            default:
                return new LongRunningTaskSuspend(owner, task, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object contArg) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation completion = (Continuation) contArg;
        switch (kind) {
            case 0:
                ((LongRunningTaskSuspend) create(scope, completion)).invokeSuspend(unit);
                return unit;
            default:
                ((LongRunningTaskSuspend) create(scope, completion)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LongRunningTask task = this.task;
        CurrentTasksViewModel owner = this.owner;
        switch (kind) {
            case 0:
                // Rethrows when the resumed result holds a failure, so currentTask changes only on
                // success.
                ResultKt.throwOnFailure(result);
                owner.currentTask.setValue(task);
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                owner.currentTask.setValue(task);
                return unit;
        }
    }
}
