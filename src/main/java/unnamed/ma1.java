/*
 * Singleton, held in a, whose coroutine context is always ev0.a.
 */
package unnamed;

public final class ma1 implements ch0 {
    public static final ma1 a = new ma1();

    @Override
    public final sg0 getCoroutineContext() {
        return ev0.a;
    }
}
