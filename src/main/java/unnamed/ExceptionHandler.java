/*
 * A coroutine context element that receives a throwable together with its context.
 */
package unnamed;

public interface ExceptionHandler extends CoroutineContextElement {
    void handleException(Continuation2 context, Throwable exception);
}
