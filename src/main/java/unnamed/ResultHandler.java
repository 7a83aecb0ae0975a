/*
 * Callback that receives a result together with the continuation to complete.
 */
package unnamed;

public abstract class ResultHandler {
    public abstract void handle(Continuation completionContinuation, Object result);
}
