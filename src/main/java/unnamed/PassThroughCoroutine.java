/*
 * Coroutine step that passes the resumed value to StdlibFunctions.throwOnFailure, then returns it
 * unchanged.
 */
package unnamed;

public final class PassThroughCoroutine extends RestrictedCoroutine {

    public PassThroughCoroutine(CoroutineContinuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StdlibFunctions.throwOnFailure(obj);
        return obj;
    }
}
