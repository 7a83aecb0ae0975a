/*
 * Resumption object for handleInput. It saves the result, sets the top bit of label, and calls
 * handleInput again with itself. It passes COROUTINE_SUSPENDED through unchanged and wraps any
 * other value in SuspendResult.
 */
package unnamed;

public final class PointerInputHandlerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PointerInputHandler handler;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object handleInput = this.handler.handleInput(null, 0, 0L, this);
        return handleInput == CoroutineSingletons.COROUTINE_SUSPENDED ? handleInput : new SuspendResult(handleInput);
    }

    public PointerInputHandlerContinuation(PointerInputHandler pointerInputHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.handler = pointerInputHandler;
    }
}
