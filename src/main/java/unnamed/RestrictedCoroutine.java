/*
 * Base for coroutines with restricted suspension. Construction fails unless the given
 * continuation's context is the empty coroutine context, and getContext always reports that empty
 * context.
 */
package unnamed;

public abstract class RestrictedCoroutine extends Continuation2 {
    public RestrictedCoroutine(Continuation continuation) {
        super(continuation);
        boolean z;
        // A null continuation skips the check entirely.
        if (continuation != null) {
            if (continuation.getContext() == EmptyCoroutineContext.INSTANCE) {
                z = true;
            } else {
                z = false;
            }
            if (!z) {
                Failures.fail("Coroutines with restricted suspension must have EmptyCoroutineContext");
                throw null;
            }
            return;
        }
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }
}
