/*
 * Continuation that runs a two-argument suspend block once, with receiver as its first argument,
 * then returns the block's resumed result; label records which step comes next.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class ResumeCoroutine extends ContinuationImpl {

    public int label;
    public final Function2 block;
    public final CoroutineContext receiver;

    public ResumeCoroutine(CoroutineContext context, Continuation completion, Function2 block, CoroutineContext receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Function2 block = this.block;
        // label 0: first run of the block, label 1: resumed after the block suspended
        switch (this.label) {
            case 0:
                this.label = 1;
                TransformStateWrapper.throwOnFailure(result);
                KmlWriter.checkFunctionArity(2, block);
                // Passing this as the continuation means a block that suspends later resumes here
                // at label 1, whose result is then returned.
                return block.invoke(this.receiver, this);
            case 1:
                this.label = 2;
                TransformStateWrapper.throwOnFailure(result);
                return result;
            default:
                // Any resume after the result has been returned is an error.
                ThrowHelpers.throwIllegalStateMessage("This coroutine had already completed");
                return null;
        }
    }
}
