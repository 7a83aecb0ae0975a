/*
 * Continuation for a suspend call inside runner.execute: on resume it saves the result and calls
 * execute again with null arguments and itself, so execute continues from this state. The fields
 * block, context and index are not touched here.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class SuspendWrapper extends ContinuationImpl {

    public Function1 block;
    public Context context;
    public int index;
    public Object result;
    public int label;
    public final ContinuationRunner runner;

    public SuspendWrapper(ContinuationRunner runner, ContinuationImpl completion) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the continuation as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.runner.execute(null, null, this);
    }
}
